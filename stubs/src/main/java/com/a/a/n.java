// Stand-in for Volley's RequestQueue (shrunk name n): hands requests on to the served Volley queue.
package com.a.a;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class n {
    private final RequestQueue queue;

    public n(RequestQueue queue) { this.queue = queue; }

    /** Sends the request; its answer or error reaches the listeners on the main thread. */
    public void a(Request<?> request) { queue.add(request); }
}
