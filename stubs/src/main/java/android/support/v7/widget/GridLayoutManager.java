// Stand-in for the support library's GridLayoutManager: shown as a plain vertical list, whatever the
// span count.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    public GridLayoutManager(Context context, int spanCount) { super(context); }
}
