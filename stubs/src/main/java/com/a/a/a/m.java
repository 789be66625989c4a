// Stand-in for Volley's Volley.newRequestQueue (shrunk name com.a.a.a.m): one shared queue per run,
// built on the served Volley jar (HurlStack over HttpURLConnection, no disk cache).
package com.a.a.a;

import android.content.Context;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.a.a.n;

public class m {
    private static n shared;

    /** The request queue; answers are delivered on the main looper. */
    public static synchronized n a(Context context) {
        if (shared == null) {
            final RequestQueue q = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            // Threads inherit daemon status from their creator: start the dispatchers from a daemon
            // thread so that they never keep the process alive.
            Thread starter = new Thread(new Runnable() { public void run() { q.start(); } });
            starter.setDaemon(true);
            starter.start();
            try { starter.join(); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
            shared = new n(q);
        }
        return shared;
    }
}
