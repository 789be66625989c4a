// Stand-in for the YouTube player's YouTubeInitializationResult (shrunk name c): why set-up failed.
package com.google.android.youtube.player;

public enum c { SERVICE_MISSING, INTERNAL_ERROR }
