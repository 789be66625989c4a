// Stand-in for the support library's GridLayoutManager: shown as a plain vertical list.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    public GridLayoutManager(Context context) { super(context); }
}
