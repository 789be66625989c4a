// Stand-in for Facebook Audience Network's InterstitialAd: a load makes it ready (onAdLoaded on the
// main looper); show opens a plain placeholder dialog (onInterstitialDisplayed). A tap on it clicks
// (onAdClicked) and closes it; any dismissal calls onInterstitialDismissed. Nothing is fetched.
package com.facebook.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class InterstitialAd implements Ad {
    private final Context context;
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener l) { listener = l; }

    public void loadAd() {
        loaded = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() { if (listener != null) listener.onAdLoaded(InterstitialAd.this); }
        });
    }

    public boolean isAdLoaded() { return loaded; }

    /** Shows the loaded ad (using it up); false when none is loaded. */
    public boolean show() {
        if (!loaded) return false;
        loaded = false;
        final Dialog dialog = new Dialog(context);
        TextView body = new TextView(context);
        body.setText("Interstitial ad " + (placementId == null ? "" : placementId) + "\nTap to open");
        body.setTextColor(Color.BLACK);
        body.setBackgroundColor(Color.WHITE);
        body.setGravity(Gravity.CENTER);
        body.setPadding(48, 96, 48, 96);
        body.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (listener != null) listener.onAdClicked(InterstitialAd.this);
                dialog.dismiss();
            }
        });
        dialog.setContentView(body);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface d) {
                if (listener != null) listener.onInterstitialDismissed(InterstitialAd.this);
            }
        });
        dialog.show();
        if (listener != null) listener.onInterstitialDisplayed(this);
        return true;
    }
}
