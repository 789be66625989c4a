// Stand-in for Google Play services' Task, as the realtime database stand-in returns it from writes.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

public class Task<T> {
    private final List<OnCompleteListener<T>> ls = new ArrayList<>();
    private boolean done;

    /** addOnCompleteListener: called on the main thread once the task is done. */
    public Task<T> a(final OnCompleteListener<T> x) {
        if (!done) ls.add(x);
        else new Handler(Looper.getMainLooper()).post(new Runnable() { public void run() { x.onComplete(Task.this); } });
        return this;
    }

    /** Marks the task done and calls the waiting listeners (used by the database stand-in). */
    public void setDone() {
        done = true;
        for (OnCompleteListener<T> x : new ArrayList<>(ls)) x.onComplete(this);
        ls.clear();
    }
}
