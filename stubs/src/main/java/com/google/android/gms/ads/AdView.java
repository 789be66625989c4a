// Stand-in for Google Mobile Ads' AdView (banner): loading shows a plain placeholder; a tap on it
// follows the ad (onAdLeftApplication). Nothing is fetched.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private AdListener listener;

    public AdView(Context context) { super(context); }
    public AdView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setAdListener(AdListener l) { listener = l; }

    /** loadAd: shows the placeholder banner. */
    public void a(AdRequest request) {
        removeAllViews();
        TextView ad = new TextView(getContext());
        ad.setText("Ad");
        ad.setTextColor(Color.BLACK);
        ad.setBackgroundColor(Color.rgb(255, 236, 179));
        ad.setGravity(Gravity.CENTER);
        ad.setPadding(8, 8, 8, 8);
        ad.setOnClickListener(new OnClickListener() {
            public void onClick(View v) { if (listener != null) listener.onAdLeftApplication(); }
        });
        addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** destroy: removes the banner and forgets the listener. */
    public void c() { removeAllViews(); listener = null; }
}
