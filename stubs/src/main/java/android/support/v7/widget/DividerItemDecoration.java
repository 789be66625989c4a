// Stand-in for the support library's DividerItemDecoration: a thin line between rows
// of a vertical list. The orientation is taken, as the library's constructor takes it, and not used.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

public class DividerItemDecoration {
    public static final int VERTICAL = LinearLayoutManager.VERTICAL;

    final GradientDrawable divider = new GradientDrawable();

    public DividerItemDecoration(Context context, int orientation) {
        divider.setColor(0x1F000000);
        divider.setSize(1, 1);
    }
}
