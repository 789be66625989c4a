// Stand-in for Facebook Audience Network's NativeAd: a load reports onAdLoaded on the main looper
// with plain placeholder texts; a tap on a registered view is a click (onAdClicked). Nothing fetched.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import java.util.ArrayList;
import java.util.List;

public class NativeAd implements Ad {
    private final String placementId;
    private NativeAdListener listener;
    private final List<View> registered = new ArrayList<View>();

    public NativeAd(Context context, String placementId) { this.placementId = placementId; }

    public void setAdListener(NativeAdListener l) { listener = l; }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() { if (listener != null) listener.onAdLoaded(NativeAd.this); }
        });
    }

    public String getAdSocialContext() { return "Sponsored"; }
    public String getAdBody() { return "Sample ad " + (placementId == null ? "" : placementId); }
    public String getAdCallToAction() { return "Learn more"; }

    /** Makes a tap on any of the clickable views a click on this ad. */
    public void registerViewForInteraction(View container, MediaView media, List<View> clickables) {
        unregisterView();
        View.OnClickListener click = new View.OnClickListener() {
            public void onClick(View v) { if (listener != null) listener.onAdClicked(NativeAd.this); }
        };
        if (clickables != null) for (View v : clickables) {
            if (v == null) continue;
            v.setOnClickListener(click);
            registered.add(v);
        }
    }

    /** Removes the click handling set by registerViewForInteraction. */
    public void unregisterView() {
        for (View v : registered) { v.setOnClickListener(null); }
        registered.clear();
    }
}
