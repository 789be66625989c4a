// Stand-in for florent37's BubbleTab: a row of tabs, one per page title of a ViewPager.
package com.github.florent37.bubbletab;

import android.content.Context;
import android.support.v4.app.o;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Unlike the library's BubbleTab, which uses the child views declared in the layout as its tabs,
 * this stub removes any children and builds one text tab per page title when setupWithViewPager is
 * called.
 */
public class BubbleTab extends LinearLayout {
    public BubbleTab(Context context) { this(context, null); }
    public BubbleTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** One tab per page; a tap selects that page, and the selected tab follows the pager. */
    public void setupWithViewPager(final ViewPager pager) {
        removeAllViews();
        o pages = pager.getAdapter();
        int n = pages == null ? 0 : pages.getCount();
        for (int i = 0; i < n; i++) {
            final int page = i;
            TextView tab = new TextView(getContext());
            tab.setText(pages.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(8, 16, 8, 16);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) { pager.setCurrentItem(page); }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int p, float f, int px) { }
            @Override public void onPageSelected(int p) { select(p); }
            @Override public void onPageScrollStateChanged(int s) { }
        });
        select(pager.getCurrentItem());
    }

    private void select(int p) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView t = (TextView) getChildAt(i);
            t.setSelected(i == p);
            t.setTextColor(i == p ? 0xFFFFFFFF : 0xFF9E9E9E);
            t.setBackgroundColor(i == p ? 0xFFD32F2F : 0x00000000);
        }
    }
}
