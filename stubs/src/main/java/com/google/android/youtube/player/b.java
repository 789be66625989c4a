// Stand-in for the YouTube player's base Activity (YouTubeBaseActivity, shrunk name b).
package com.google.android.youtube.player;

import android.app.Activity;

public class b extends Activity { }
