// Stand-in for Volley's StringRequest (shrunk name com.a.a.a.l): a GET whose answer is text.
package com.a.a.a;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.a.a.o;
import com.a.a.t;

public class l extends StringRequest {
    public l(String url, final o.b<String> listener, final o.a errorListener) {
        super(url, new Response.Listener<String>() {
            public void onResponse(String s) { if (listener != null) listener.onResponse(s); }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError e) { if (errorListener != null) errorListener.onErrorResponse(new t(e)); }
        });
    }
}
