// Stand-in for Picasso's RequestCreator (shrunk name com.b.a.x): wraps the served one.
package com.b.a;

import android.widget.ImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.RequestCreator;

public class x {
    private final RequestCreator creator;

    x(RequestCreator creator) { this.creator = creator; }

    /** fit(): scale the image to the view's size. */
    public x a() { creator.fit(); return this; }

    /** into(): loads the image into the view; the callback may be null. */
    public void a(ImageView view, Callback callback) { creator.into(view, callback); }
}
