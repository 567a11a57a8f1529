/*
 * Shows a vertical list of trending groups for the group type passed in the launching intent,
 * fetched once from the server when the screen is created. onCreate binds the views, starts a
 * banner ad and an interstitial that appears as soon as it loads, wires the search icon and the
 * add button, and then calls callNetwork. callNetwork checks connectivity before networkGroupList
 * posts the request. The asynchronous callback either fills the RecyclerView through
 * GroupListAdapter and adds the group count to the toolbar title, or hides the list and shows the
 * no-data frame. The add button opens a dialog that starts AddGroupActivity with group type "1" or
 * "2", and the banner ad follows the activity's pause, resume and destroy calls.
 */
package com.tallafen.groupfinder.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.tallafen.groupfinder.R;
import com.tallafen.groupfinder.adapter.GroupListAdapter;
import com.tallafen.groupfinder.model.GroupModel;
import com.tallafen.groupfinder.response.GroupRespons;
import com.tallafen.groupfinder.retrofit.ApiClient;
import com.tallafen.groupfinder.retrofit.ApiInterface;
import com.tallafen.groupfinder.utils.CommonUtils;
import com.tallafen.groupfinder.utils.ConnectionDetector;
import com.tallafen.groupfinder.utils.ConstantUtils;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Callback;
import retrofit2.Response;

public class TrendingGroupsActivity extends AppCompatActivity {


    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    private Activity context;
    private TextView tv_toolbar_title;
    private RecyclerView rv_watsapp;
    private FrameLayout frame_no_data;
    /**
     * Starts as "0" but is overwritten in onCreate from the intent extra before any request is
     * made.
     */
    private String group_type = "0";
    /**
     * Replaced wholesale by the server's list on a successful response, never appended to.
     */
    private ArrayList<GroupModel> arrayList;
    private FloatingActionButton fab_add;
    /**
     * Holds the add-group dialog so its buttons can dismiss it; it is assigned in alertAddGroup
     * before either button can be clicked.
     */
    private AlertDialog alertDialog;
    private ImageView im_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trending_groups);
        context = this;

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        fab_add = findViewById(R.id.fab_add);
        frame_no_data = findViewById(R.id.frame_no_data);
        frame_no_data.setVisibility(View.GONE);
        tv_toolbar_title = findViewById(R.id.tv_toolbar_title);
        // Uses raw pixels because getDimension already converts the dimen resource to pixels;
        // passing the value as sp would scale it a second time.
        tv_toolbar_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_7sp));
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.full_screen_trending));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // The listener shows the interstitial the moment a load completes, so the full-screen ad
        // covers this screen without any user action; a failed load is only logged.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.d("TAG", "The interstitial wasn't loaded yet.");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mInterstitialAd.show();
            }
        });

        im_search = findViewById(R.id.im_search);
        im_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, SearchActivty.class));
            }
        });
        rv_watsapp = findViewById(R.id.rv_watsapp);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rv_watsapp.setLayoutManager(layoutManager);
        // The launching intent must carry extras with a "group_type" string, which is sent
        // unchanged as the request's group_type field.
        Bundle bundle = getIntent().getExtras();
        group_type = bundle.getString("group_type");
        // Initial title, replaced with a version carrying a count suffix once a non-empty list
        // arrives.
        tv_toolbar_title.setText("Trending & Popular Groups");
        arrayList = new ArrayList<>();

        fab_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                alertAddGroup();

            }
        });

        // The list is fetched only here, so coming back from search or AddGroupActivity does not
        // refetch; onResume only resumes the banner.
        callNetwork();
    }

    /**
     * Posts the request only when the connection check passes. When offline, a toast appears and
     * the no-data frame stays hidden. Exceptions from the check are printed instead of
     * propagating.
     */
    private void callNetwork() {
        try {
            boolean isInternetConnected = ConnectionDetector.isInternetConnected(context);
            if (isInternetConnected) {
                networkGroupList(group_type);

            } else {
                CommonUtils.showToast(context, getString(R.string.no_internet));
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Shows a progress dialog and posts {"group_type": value} to the trendingGroups endpoint. The
     * reply is handled in Retrofit's callback, which runs on the main thread on Android, so the
     * views can be touched directly.
     */
    private void networkGroupList(String group_type) {

        final ProgressDialog progressDialog = CommonUtils.showProgressDialog(context, "Loading");
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        HashMap<String, String> map_data = new HashMap<>();
        map_data.put("group_type", group_type);


        retrofit2.Call<GroupRespons> groupFetch = apiInterface.trendingGroups(map_data);

        groupFetch.enqueue(new Callback<GroupRespons>() {


            @Override
            public void onResponse(retrofit2.Call<GroupRespons> call, Response<GroupRespons> response) {
                // Dismissed first so that every branch below, whether success or error, leaves no
                // spinner behind.
                CommonUtils.cancelProgressDialog(progressDialog);

                if (response.code() == 200) {

                    if (response != null) {


                        String code = response.body().getCode();
                        String message = response.body().getMessage();


                        // A 200 status is not enough on its own: the body's own code must also
                        // match ConstantUtils.SUCESS_CODE for the list to be used, otherwise the
                        // server's message is shown as a toast.
                        if (code.contentEquals(ConstantUtils.SUCESS_CODE)) {

                            arrayList = response.body().getGroupModels();


                            if (arrayList != null) {
                                if (arrayList.size() > 0) {
                                    rv_watsapp.setVisibility(View.VISIBLE);
                                    frame_no_data.setVisibility(View.GONE);
                                    // Example: 12 groups give "Trending & Popular Groups  (12
                                    // Groups)", with two spaces before the parenthesis because of
                                    // the separate " " piece.
                                    tv_toolbar_title.setText("Trending & Popular Groups " + " " + "(" + arrayList.size() + " " + "Groups)");
                                    // A new adapter is attached on each successful load instead of
                                    // an existing one being updated.
                                    rv_watsapp.setAdapter(new GroupListAdapter(context, arrayList));

                                } else {
                                    // An empty list is handled the same as a null list: the
                                    // RecyclerView is hidden and the no-data frame is shown, with
                                    // no toast.
                                    rv_watsapp.setVisibility(View.GONE);
                                    frame_no_data.setVisibility(View.VISIBLE);
                                }
                            } else {
                                rv_watsapp.setVisibility(View.GONE);
                                frame_no_data.setVisibility(View.VISIBLE);
                            }


                        } else {

                            rv_watsapp.setVisibility(View.GONE);
                            frame_no_data.setVisibility(View.VISIBLE);
                            CommonUtils.showToast(context, message);
                        }

                    } else {

                        rv_watsapp.setVisibility(View.GONE);
                        frame_no_data.setVisibility(View.VISIBLE);
                        CommonUtils.showToast(context, getString(R.string.er_server));
                    }

                } else {

                    // Any status other than 200 shows the generic server error string instead of a
                    // message from the body.
                    rv_watsapp.setVisibility(View.GONE);
                    frame_no_data.setVisibility(View.VISIBLE);
                    CommonUtils.showToast(context, getString(R.string.er_server));
                }
            }

            @Override
            public void onFailure(retrofit2.Call<GroupRespons> call, Throwable t) {
                // On a transport failure the no-data frame is shown but no toast is raised.
                rv_watsapp.setVisibility(View.GONE);
                frame_no_data.setVisibility(View.VISIBLE);

                CommonUtils.cancelProgressDialog(progressDialog);

            }
        });


    }

    /**
     * Builds the chooser from dialog_selec. Each button starts AddGroupActivity with group_type
     * "1" or "2", the same codes GroupListAdapter uses to pick the app for a link. Each button
     * then dismisses the dialog through the field assigned at the end of this method.
     */
    private void alertAddGroup() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = context.getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.dialog_selec, null);
        Button btn_wa = dialogLayout.findViewById(R.id.btn_wa);
        Button btn_tg = dialogLayout.findViewById(R.id.btn_tg);


        btn_wa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, AddGroupActivity.class).putExtra("group_type", "1"));
                alertDialog.dismiss();
            }
        });
        btn_tg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, AddGroupActivity.class).putExtra("group_type", "2"));
                alertDialog.dismiss();

            }
        });


        builder.setView(dialogLayout);
        alertDialog = builder.create();
        alertDialog.show();
        // A tap outside closes the dialog; the buttons close it explicitly after starting the
        // activity.
        alertDialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public void onPause() {
        // Pauses the banner before the superclass call, and onResume resumes it after the
        // superclass call, in the opposite order.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    /**
     * Called when returning to the activity
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /**
     * Called before the activity is destroyed
     */
    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

}
