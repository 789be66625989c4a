// Stand-in for Google Mobile Ads' AdRequest and its Builder (build() is a()).
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest a() { return new AdRequest(); }
    }
}
