// Stand-in for the YouTube player's precondition helper (shrunk name a.b): "not null or empty".
package com.google.android.youtube.player.a;

public final class b {
    /** Returns s; throws IllegalArgumentException with the message when s is null or empty. */
    public static String a(String s, Object message) {
        if (s == null || s.isEmpty()) throw new IllegalArgumentException(String.valueOf(message));
        return s;
    }
}
