// Stand-in for Google Mobile Ads' AdListener: the ad events the app overrides.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClicked() { }
    public void onAdClosed() { }
    public void onAdLeftApplication() { }
}
