// Stand-in for FirebaseUI's FirebaseRecyclerAdapter: a RecyclerView adapter holding one model per
// child of a database query, in key order.
package com.firebase.ui.database;

import android.support.v7.widget.RecyclerView;
import com.google.firebase.b.b_2;
import com.google.firebase.b.c_2;
import com.google.firebase.b.p;
import java.util.ArrayList;
import java.util.List;

public abstract class FirebaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final e<T> o;
    private final List<T> items = new ArrayList<>();
    private p listener;

    public FirebaseRecyclerAdapter(e<T> options) { o = options; }

    protected abstract void onBindViewHolder(VH holder, int position, T model);

    @Override public void onBindViewHolder(VH holder, int position) { onBindViewHolder(holder, position, items.get(position)); }

    @Override public int getItemCount() { return items.size(); }

    /** Listens to the query: each delivery refills the models and refreshes the list. */
    public void startListening() {
        if (listener != null) return;
        listener = o.q.a(new p() {
            public void onDataChange(b_2 s) {
                items.clear();
                for (com.google.firebase.b.f.m c : s.a_4) items.add(s.a(c.a).a(o.c));
                notifyDataSetChanged();
            }
            public void onCancelled(c_2 error) { }
        });
    }

    /** Stops listening to the query; the rows shown stay until the next start refills them. */
    public void stopListening() {
        if (listener == null) return;
        o.q.c(listener);
        listener = null;
    }
}
