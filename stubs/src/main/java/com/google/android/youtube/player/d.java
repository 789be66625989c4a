// Stand-in for the YouTube player's YouTubePlayer interface (shrunk name d) and its nested types.
package com.google.android.youtube.player;

public interface d {
    /** cueVideo / loadVideo: the video id to play. */
    void a(String videoId);
    /** play. */
    void a();
    /** setPlayerStateChangeListener. */
    void a(d_2 listener);
    /** setPlaybackEventListener. */
    void a(c listener);

    /** ErrorReason. */
    enum a { NETWORK_ERROR, NOT_PLAYABLE, INTERNAL_ERROR }

    /** OnInitializedListener. */
    interface b {
        void onInitializationSuccess(e provider, d player, boolean wasRestored);
        void onInitializationFailure(e provider, com.google.android.youtube.player.c result);
    }

    /** PlaybackEventListener. */
    interface c {
        void onBuffering(boolean isBuffering);
        void onPaused();
        void onPlaying();
        void onSeekTo(int time);
        void onStopped();
    }

    /** PlayerStateChangeListener. */
    interface d_2 {
        void onAdStarted();
        void onError(a reason);
        void onLoaded(String videoId);
        void onLoading();
        void onVideoEnded();
        void onVideoStarted();
    }

    /** Provider: what initialises players. */
    interface e { }
}
