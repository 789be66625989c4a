// Stand-in for the support library's LinearLayoutManager: orientation and order of a RecyclerView's rows.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    int orientation;
    boolean reverse, stackFromEnd;

    public LinearLayoutManager(Context context) { this(context, VERTICAL, false); }
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
        reverse = reverseLayout;
    }

    /** true: the last item comes first. */
    public void setReverseLayout(boolean r) { reverse = r; }
    public void setStackFromEnd(boolean s) { stackFromEnd = s; }
}
