// Stand-in for Facebook Audience Network's AdError: a failed load (no ads fail here).
package com.facebook.ads;

public class AdError {
}
