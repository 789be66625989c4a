// Stand-in for Picasso (shrunk name com.b.a.t): hands on to the served Picasso 2.5.2 jar.
package com.b.a;

import android.content.Context;
import com.squareup.picasso.Picasso;

public class t {
    private final Picasso picasso;

    private t(Picasso picasso) { this.picasso = picasso; }

    private static t shared;

    /** The shared image loader. Made on a daemon thread, so that Picasso's threads (which inherit
     *  daemon status from their creator) never keep the process alive. */
    public static synchronized t a(final Context context) {
        if (shared == null) {
            final Picasso[] made = new Picasso[1];
            Thread maker = new Thread(new Runnable() { public void run() { made[0] = Picasso.with(context); } });
            maker.setDaemon(true);
            maker.start();
            try { maker.join(); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
            shared = new t(made[0] != null ? made[0] : Picasso.with(context));
        }
        return shared;
    }

    /** Starts a request for the image at this address. */
    public x a(String url) { return new x(picasso.load(url)); }
}
