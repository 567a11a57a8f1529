/*
 * Small UI helpers shared by the screens and ApiCallback: a short toast, and a progress dialog
 * that is shown when it is made and closed by its paired cancel method.
 */
package com.tallafen.groupfinder.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

public class CommonUtils {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static ProgressDialog showProgressDialog(Context context, String message) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        // Not cancelable, so the user cannot close it while a call runs. It closes only through
        // cancelProgressDialog.
        progressDialog.setCancelable(false);
        progressDialog.show();
        return progressDialog;
    }

    public static void cancelProgressDialog(ProgressDialog progressDialog) {
        // Accepts null or an already closed dialog, so calling it twice does no harm.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
