/*
 * Declares the server's endpoints for Retrofit. Each path is relative to ApiClient's base URL, and
 * each method returns a Call that a screen enqueues with an ApiCallback, which decides between
 * success and error from the body's code.
 */
package com.tallafen.groupfinder.retrofit;

import com.tallafen.groupfinder.response.BaseResponse;
import com.tallafen.groupfinder.response.CategoryRespons;
import com.tallafen.groupfinder.response.GroupRespons;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Each call posts its HashMap of fields as a JSON object.
 */
public interface ApiInterface {

    @POST("trending_groups")
    Call<GroupRespons> trendingGroups(@Body HashMap<String, String> map);

    @POST("update_click")
    Call<BaseResponse> updateClick(@Body HashMap<String, String> map);

    @POST("add_feedback")
    Call<BaseResponse> addFeedback(@Body HashMap<String, String> map);

    /**
     * The only GET and the only call without a body. It sends no group type, so the same
     * categories serve both types.
     */
    @GET("categories")
    Call<CategoryRespons> categories();

    @POST("category_groups")
    Call<GroupRespons> categoryGroups(@Body HashMap<String, String> map);

    @POST("search_groups")
    Call<GroupRespons> searchGroups(@Body HashMap<String, String> map);

    @POST("add_group")
    Call<BaseResponse> addGroup(@Body HashMap<String, String> map);
}
