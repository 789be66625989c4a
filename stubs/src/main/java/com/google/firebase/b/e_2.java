// Stand-in for the realtime database's DatabaseReference, called by its shrunk name e_2: a path.
package com.google.firebase.b;

import com.google.android.gms.tasks.Task;

public class e_2 extends l {
    e_2(String path) { super(path); }

    /** Child reference; the name may be a path with '/'. */
    public e_2 a(String child) {
        StringBuilder s = new StringBuilder(path);
        for (String x : child.split("/")) if (!x.isEmpty()) s.append(s.length() == 0 ? "" : "/").append(x);
        return new e_2(s.toString());
    }

    /** push(): child with a new unique, time-ordered key. */
    public e_2 a() { return a(g_2.pushKey()); }

    /** setValue: stores the value now (m.a becomes the current time); the task completes afterwards. */
    public Task<Void> a(Object value) {
        g_2.set(path, value);
        final Task<Void> t = new Task<>();
        g_2.post(new Runnable() { public void run() { t.setDone(); } });
        return t;
    }

    /** Key: the last path segment, null at the root. */
    public String b() { return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1); }

    /** keepSynced(true): nothing to do locally. */
    public void c() { }

    /** Query over this location. */
    public l d() { return new l(path); }

    @Override public String toString() { return "/" + path; }
}
