// Stand-in for the realtime database's NamedNode (a child's name and its node), shrunk name f.m.
package com.google.firebase.b.f;

public class m {
    public final String a; // name
    public final Object b; // node: Map, String, Number or Boolean
    public m(String name, Object node) { a = name; b = node; }
}
