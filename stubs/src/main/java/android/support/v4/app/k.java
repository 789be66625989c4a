// Stand-in for the support library's FragmentManager (shrunk name k): wraps the framework one.
package android.support.v4.app;

import android.app.FragmentManager;

public class k {
    /** The activity's framework fragment manager. */
    public final FragmentManager a;

    public k(FragmentManager manager) { a = manager; }
}
