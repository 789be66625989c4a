// Stand-in for Volley's VolleyError (shrunk name t): a failed request; the cause is Volley's error.
package com.a.a;

public class t extends Exception {
    public t(Throwable cause) { super(cause == null ? null : cause.toString(), cause); }
}
