// Stand-in for the support library's FragmentPagerAdapter (shrunk name o): gives a ViewPager its pages.
package android.support.v4.app;

public abstract class o {
    /** The fragment manager the pages are shown through. */
    public final k a;

    public o(k manager) { a = manager; }
    public abstract f getItem(int position);
    public abstract int getCount();
    public CharSequence getPageTitle(int position) { return null; }
}
