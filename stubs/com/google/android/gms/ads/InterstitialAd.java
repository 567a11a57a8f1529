// Stand-in for the Google Mobile Ads SDK (an ad service that is not rebuilt here): a load completes on
// the main looper, and show() shows one plain dark full-screen placeholder.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class InterstitialAd {

    private final Context context;
    private AdListener listener = new AdListener();
    private Dialog dialog;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded());
    }

    public void show() {
        if (dialog == null) {
            dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            View view = new View(context);
            view.setBackgroundColor(Color.DKGRAY);
            dialog.setContentView(view);
            dialog.show();
        }
    }
}
