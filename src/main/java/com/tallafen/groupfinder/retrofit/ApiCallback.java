package com.tallafen.groupfinder.retrofit;

import android.app.Activity;
import android.app.ProgressDialog;

import com.tallafen.groupfinder.R;
import com.tallafen.groupfinder.response.BaseResponse;
import com.tallafen.groupfinder.utils.CommonUtils;
import com.tallafen.groupfinder.utils.ConstantUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the progress dialog while the call runs. An answer with the success code goes to
 * onSuccess; any other code shows the server's message, and an HTTP error or failure er_server.
 */
public abstract class ApiCallback<T extends BaseResponse> implements Callback<T> {

    protected final Activity context;
    private final ProgressDialog progressDialog;

    public ApiCallback(Activity context) {
        this.context = context;
        progressDialog = CommonUtils.showProgressDialog(context, "Loading");
    }

    protected abstract void onSuccess(T body);

    protected void onError(String message) {
        CommonUtils.showToast(context, message);
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        CommonUtils.cancelProgressDialog(progressDialog);
        if (response.code() != 200) {
            onError(context.getString(R.string.er_server));
        } else if (!response.body().getCode().contentEquals(ConstantUtils.SUCESS_CODE)) {
            onError(response.body().getMessage());
        } else {
            onSuccess(response.body());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        CommonUtils.cancelProgressDialog(progressDialog);
        onError(context.getString(R.string.er_server));
    }
}
