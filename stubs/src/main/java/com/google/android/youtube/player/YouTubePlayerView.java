// Stand-in for the YouTube player's YouTubePlayerView: initialising hands the listener a player
// that takes a video id, plays nothing real, and shows "Video: <id>".
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class YouTubePlayerView extends FrameLayout implements d.e {
    /** initialize(key, listener) as a(view, key, listener). */
    public final Init a_4 = new Init();
    private final TextView screen;

    public YouTubePlayerView(Context context) { this(context, null); }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        screen = new TextView(context);
        screen.setTextColor(Color.WHITE);
        screen.setBackgroundColor(Color.BLACK);
        screen.setGravity(Gravity.CENTER);
        addView(screen, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public class Init {
        /** Checks the key, then reports success with a player on the main looper. */
        public void a(YouTubePlayerView view, String key, final d.b listener) {
            com.google.android.youtube.player.a.b.a(key, "Developer key cannot be null or empty");
            final YouTubePlayerView v = view;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() { listener.onInitializationSuccess(v, v.new Player(), false); }
            });
        }
    }

    /** The player: shows the id it is given; plays nothing, so its listeners never hear anything. */
    class Player implements d {
        public void a(String id) { screen.setText("Video: " + id); }
        public void a() { }
        public void a(d_2 l) { }
        public void a(c l) { }
    }
}
