/*
 * Loads the player layout and passes the view the API key from AppUtils, with this activity as the
 * callback for both outcomes. On success the "videoUrl" extra goes to the player only on a fresh
 * start, and two listeners with empty bodies are then registered. On failure a long toast is the
 * only response.
 */
package fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Classes;

import android.os.Bundle;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubePlayerView;
import com.google.android.youtube.player.b;
import com.google.android.youtube.player.c;
import com.google.android.youtube.player.d;

import fenvatix.wwesmackdown.wwevideos.wwf.wrestling.R;

/**
 * Sets up the YouTube view with the key in AppUtils.YOUTUBE_API_KEY and plays the URL from the launching
 * intent's "videoUrl" extra.
 */
public class YouTubePlayer extends b implements d.b {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_you_tube_player);
        YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youtube_view);
        // The message is passed with the key here, before the view is given it.
        com.google.android.youtube.player.a.b.a(AppUtils.YOUTUBE_API_KEY, "Developer key cannot be null or empty");
        youTubePlayerView.a_4.a(youTubePlayerView, AppUtils.YOUTUBE_API_KEY, this);
    }

    @Override
    public void onInitializationFailure(d.e provider, c result) {
        // Nothing is retried, and the activity stays open.
        Toast.makeText(this, "Failed to initialize.", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onInitializationSuccess(d.e provider, d player, boolean wasRestored) {
        // A null player returns early, so no URL is passed and no listeners are added.
        if (player  == null)
            return;

        String url = getIntent().getStringExtra("videoUrl");
        // A restored player skips both calls, so the URL is handed over only on a fresh start.
        if (!wasRestored) {
            player.a(url);
            player.a();
        }
        // This runs on every successful start, restored ones included, and each callback does
        // nothing.
        player.a(new d.d_2() {
            @Override
            public final void onAdStarted() {

            }

            @Override
            public final void onError(d.a reason) {

            }

            @Override
            public final void onLoaded(String arg0) {

            }

            @Override
            public final void onLoading() {

            }

            @Override
            public final void onVideoEnded() {

            }

            @Override
            public final void onVideoStarted() {

            }
        });

        player.a(new d.c() {
            @Override
            public final void onBuffering(boolean isBuffering) {

            }

            @Override
            public final void onPaused() {

            }

            @Override
            public final void onPlaying() {

            }

            @Override
            public final void onSeekTo(int time) {

            }

            @Override
            public final void onStopped() {

            }
        });

    }
}
