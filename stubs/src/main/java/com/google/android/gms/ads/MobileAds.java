// Stand-in for Google Mobile Ads' MobileAds: initialising needs nothing here (no ads are fetched).
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /** initialize(context, appId): nothing to set up. */
    public static void a(Context context, String appId) { }
}
