// Stand-in for FirebaseUI's FirebaseRecyclerOptions, called by its shrunk name e (builder e.a).
package com.firebase.ui.database;

import com.google.firebase.b.l;

public class e<T> {
    final l q;
    final Class<T> c;

    e(l query, Class<T> model) { q = query; c = model; }

    public static class a<T> {
        private l q;
        private Class<T> c;

        /** setQuery(query, modelClass). */
        public a<T> a(l query, Class<T> model) { q = query; c = model; return this; }

        /** build(). */
        public e<T> a() { return new e<>(q, c); }
    }
}
