// Stand-in for Facebook Audience Network's Ad: what every ad is (passed back to listeners).
package com.facebook.ads;

public interface Ad { }
