// Stand-in for the support library's ViewPager: shows an adapter's fragment pages one at a time.
package android.support.v4.view;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.v4.app.o;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import java.util.ArrayList;
import java.util.List;

public class ViewPager extends FrameLayout {
    /** Page change listener. */
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float offset, int offsetPixels);
        void onPageSelected(int position);
        void onPageScrollStateChanged(int state);
    }

    /** Page transformer. */
    public interface PageTransformer {
        void transformPage(View page, float position);
    }

    private o adapter;
    private int current = -1;
    private Fragment shown;
    private PageTransformer transformer;
    private final List<OnPageChangeListener> listeners = new ArrayList<>();

    public ViewPager(Context context) { this(context, null); }
    public ViewPager(Context context, AttributeSet attrs) { super(context, attrs); }

    /** Sets (or sets again) the pages: the shown page is taken down and page 0 is shown. */
    public void setAdapter(o pages) {
        if (shown != null) {
            manager().beginTransaction().remove(shown).commitNowAllowingStateLoss();
            shown = null;
        }
        adapter = pages;
        current = -1;
        if (pages != null && pages.getCount() > 0) setCurrentItem(0);
    }

    public o getAdapter() { return adapter; }
    public int getCurrentItem() { return current; }
    public void addOnPageChangeListener(OnPageChangeListener listener) { listeners.add(listener); }
    /** The drawing order has no effect here: one page shows at a time. */
    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer t) { transformer = t; }

    /** Shows page i in this view, then tells the listeners and applies the transformer. */
    public void setCurrentItem(int i) {
        if (adapter == null || adapter.getCount() == 0) return;
        i = Math.max(0, Math.min(i, adapter.getCount() - 1));
        Fragment page = adapter.getItem(i);
        if (getId() == NO_ID) setId(generateViewId());
        if (page != shown || !page.isAdded()) {
            manager().beginTransaction().replace(getId(), page).commitNowAllowingStateLoss();
            shown = page;
        }
        current = i;
        for (OnPageChangeListener l : new ArrayList<>(listeners)) {
            l.onPageScrolled(i, 0f, 0);
            l.onPageSelected(i);
        }
        if (transformer != null && page.getView() != null) transformer.transformPage(page.getView(), 0f);
    }

    private FragmentManager manager() {
        Context c = getContext();
        while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
        if (c instanceof Activity) return ((Activity) c).getFragmentManager();
        return adapter.a.a;
    }
}
