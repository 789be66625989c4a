// Stand-in for the child-snapshot Iterable of the realtime database's DataSnapshot.getChildren(),
// a class the shrunk build names b_2$1 and the app constructs itself.
package com.google.firebase.b;

import java.util.Iterator;

public class b_2$1 implements Iterable<b_2> {
    private final b_2 parent;
    private final Iterator<com.google.firebase.b.f.m> it;

    public b_2$1(b_2 parent, Iterator<com.google.firebase.b.f.m> children) { this.parent = parent; it = children; }

    /** The child snapshots, in key order (walks the given iterator once). */
    public Iterator<b_2> iterator() {
        return new Iterator<b_2>() {
            public boolean hasNext() { return it.hasNext(); }
            public b_2 next() { com.google.firebase.b.f.m c = it.next(); return new b_2(parent.b.a(c.a), c.b); }
        };
    }
}
