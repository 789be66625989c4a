// Stand-in for the realtime database's DatabaseError, called by its shrunk name c_2.
package com.google.firebase.b;

public class c_2 {
    private final String msg;
    public c_2(String message) { msg = message; }
    @Override public String toString() { return "DatabaseError: " + msg; }
}
