// Stand-in for the realtime database's Query, called by its shrunk name l: listeners on a location.
package com.google.firebase.b;

import java.util.ArrayList;
import java.util.Map;

public class l {
    final String path; // "" is the root, else "a/b/c"

    l(String path) { this.path = path; }

    /** Value listener that keeps listening: a snapshot now and again after each write here or below. */
    public p a(p listener) { value(listener, true); return listener; }

    /** One-time value listener. */
    public void b(p listener) { value(listener, false); }

    void value(final p x, final boolean keep) {
        final Object[] w = {path, x};
        if (keep && g_2.ready()) g_2.watchers.add(w);
        g_2.post(new Runnable() { public void run() {
            if (!g_2.ready()) { x.onCancelled(new c_2("Permission denied: database unavailable")); return; }
            if (keep && !g_2.watchers.contains(w)) return; // removed before the first snapshot
            x.onDataChange(new b_2(new e_2(path), g_2.get(path)));
        }});
    }

    /** Child listener: onChildAdded for every child present, in key order, with the previous key, and for each child added later. */
    public a_2 a(final a_2 x) {
        final Object[] w = {path, x};
        if (g_2.ready()) g_2.childWatchers.add(w);
        g_2.post(new Runnable() { public void run() {
            if (!g_2.ready()) { x.onCancelled(new c_2("Permission denied: database unavailable")); return; }
            if (!g_2.childWatchers.contains(w)) return; // removed before the first children
            Object n = g_2.get(path);
            if (!(n instanceof Map)) return;
            String prev = null;
            for (Map.Entry<String, Object> en : new ArrayList<>(((Map<String, Object>) n).entrySet())) {
                x.onChildAdded(new b_2(new e_2(path).a(en.getKey()), en.getValue()), prev);
                prev = en.getKey();
            }
        }});
        return x;
    }

    /** removeEventListener: the value listener hears no more. */
    public void c(p listener) { g_2.remove(listener); }

    /** removeEventListener: the child listener hears no more. */
    public void c(a_2 listener) { g_2.remove(listener); }
}
