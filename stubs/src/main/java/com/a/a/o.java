// Stand-in for Volley's Response (shrunk name o): the answer and error listener interfaces.
package com.a.a;

public class o {
    /** Receives the answer of a request, on the main thread. */
    public interface b<T> { void onResponse(T response); }
    /** Receives the error of a request, on the main thread. */
    public interface a { void onErrorResponse(t error); }
}
