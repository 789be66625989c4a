// Stand-in for the support library's Fragment (shrunk name f): the framework Fragment and its lifecycle.
package android.support.v4.app;

public class f extends android.app.Fragment {
}
