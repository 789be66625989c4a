// Stand-in for the support library's DividerItemDecoration (shrunk name ak): a thin line between rows.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

public class ak {
    final GradientDrawable a = new GradientDrawable();

    public ak(Context context) {
        a.setColor(0x1F000000);
        a.setSize(1, 1);
    }
}
