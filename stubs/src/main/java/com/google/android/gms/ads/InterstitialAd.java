// Stand-in for Google Mobile Ads' InterstitialAd: a load makes it ready; showing opens a plain
// placeholder dialog. A tap on it clicks (onAdClicked) and closes it; any dismissal calls onAdClosed.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class InterstitialAd {
    private final Context context;
    private AdListener listener;
    private String unitId;
    private boolean loaded;
    /** The ad's state and show(): a.a() is-loaded, a.c() show. */
    public final Slot a = new Slot();

    public InterstitialAd(Context context) { this.context = context; }

    /** setAdUnitId. */
    public void a(String id) { unitId = id; }

    /** loadAd: the ad is ready to show. */
    public void a(AdRequest request) { loaded = true; }

    /** setAdListener. */
    public void a(AdListener l) { listener = l; }

    public class Slot {
        /** isLoaded. */
        public boolean a() { return loaded; }

        /** show: uses the loaded ad up and shows the placeholder dialog. */
        public void c() {
            if (!loaded) return;
            loaded = false;
            final Dialog dialog = new Dialog(context);
            TextView body = new TextView(context);
            body.setText("Interstitial ad " + (unitId == null ? "" : unitId) + "\nTap to open");
            body.setTextColor(Color.BLACK);
            body.setBackgroundColor(Color.WHITE);
            body.setGravity(Gravity.CENTER);
            body.setPadding(48, 96, 48, 96);
            body.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (listener != null) listener.onAdClicked();
                    dialog.dismiss();
                }
            });
            dialog.setContentView(body);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public void onDismiss(DialogInterface d) { if (listener != null) listener.onAdClosed(); }
            });
            dialog.show();
        }
    }
}
