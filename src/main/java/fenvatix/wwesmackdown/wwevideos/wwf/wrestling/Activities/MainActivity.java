/*
 * Hosts the main screen: a ViewPager of five pages with a BubbleTab strip, a toolbar title that
 * follows scrolling, a back button and a share button. onCreate opens the favourites database into
 * the static myDb, which HomeDetail also reads. It then checks the network and shows a dialog when
 * offline, builds the pager and opens it on Home, the middle page. The pager and adapter are
 * static so refreshFragments can reset the pager from elsewhere, which works only after onCreate
 * has set them. Back, from the key or the button, opens MoreApp and finishes.
 */
package fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.f;
import android.support.v4.app.k;
import android.support.v4.app.o;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.florent37.bubbletab.BubbleTab;

import java.util.ArrayList;
import java.util.List;

import fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Classes.FavouritesDbHelper;
import fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Classes.ZoomOutPageTransformer;
import fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Fragments.PopularFragment;
import fenvatix.wwesmackdown.wwevideos.wwf.wrestling.R;

public class MainActivity extends AppCompatActivity {

    /**
     * Static so refreshFragments can reach them. They keep this activity's pager and adapter until
     * the next onCreate replaces them.
     */
    public static ViewPager mViewPager;
    public static FragmentAdapter adapter;
    public static FavouritesDbHelper myDb;
    public RelativeLayout toolbar;
    public TextView toolBartitle;
    public BubbleTab mTabLayout;
    public ImageView backBtn;
    private LinearLayout shareBtn;

    /**
     * Setting the adapter again makes the ViewPager tear down its current pages and populate
     * again, then position picks the page. For example, refreshFragments(4) reloads the pages and
     * shows Favourite.
     */
    public static void refreshFragments(final int position) {
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(position);
    }

    /**
     * The order of the addFrag calls fixes the page indices 0 to 4 that the onPageScrolled switch
     * and setCurrentItem(2) rely on. These titles are page titles, not the toolbar text.
     */
    private void setupViewPager(ViewPager viewPager) {
        adapter = new FragmentAdapter(getSupportFragmentManager());
        adapter.addFrag(new fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Fragments.CategoriesFragment(), "CategoriesFragment");
        adapter.addFrag(new fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Fragments.PpvListFragment(), "PPVS");
        adapter.addFrag(new fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Fragments.HomeFragment(), "Home");
        adapter.addFrag(new PopularFragment(), "Popular");
        adapter.addFrag(new fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Fragments.FavouriteFragment(), "Favourite");
        viewPager.setAdapter(adapter);
    }

    public void showNoInternetDialog(){
        android.support.v7.app.c.a builder = new android.support.v7.app.c.a(this);
        builder.a(R.string.internetTitle);
        builder.b(R.string.internetDescp);
        // The close button only dismisses the dialog, and the app stays open with no network.
        builder.a("close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss(); }
        });
        android.support.v7.app.c alertDialog = builder.a();
        alertDialog.show();
    }
    /**
     * Returns nothing. When getActiveNetworkInfo is null or reports no connection it shows the
     * dialog, and onCreate calls it once with no later recheck.
     */
    public void isNetworkConnectionAvailable(){
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo in = cm.getActiveNetworkInfo();
        boolean isConnected = in != null && in.isConnected();
        if(!isConnected) {
            showNoInternetDialog(); }
    }

    /**
     * Back never returns to an earlier screen from here: MoreApp is started and this activity
     * finishes.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(MainActivity.this, MoreApp.class));
        finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A fresh helper replaces myDb each time this activity is created. Any page or HomeDetail
        // that uses it depends on this assignment.
        myDb = new FavouritesDbHelper(this);
        isNetworkConnectionAvailable();
        toolbar = (RelativeLayout) findViewById(R.id.relToolbar);
        backBtn = (ImageView) findViewById(R.id.backMainBtn);

        /// Back Button Action ///

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        /// Share Button Action ///

        shareBtn = (LinearLayout) findViewById(R.id.shareBtn);
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    // The shared text repeats shareDescp1: a newline, shareDescp1, a newline and
                    // shareDescp2, then shareDescp1 and a newline again. Any exception from
                    // building or starting the chooser is caught and ignored.
                    String text = "\n" + getString(R.string.shareDescp1) + "\n" + getString(R.string.shareDescp2);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, text + getString(R.string.shareDescp1) + "\n");
                    startActivity(Intent.createChooser(shareIntent, "choose one"));
                } catch (Exception ex) {

                }
            }
        });

        /// Toolbar Title///
        mViewPager = (ViewPager) findViewById(R.id.main_tabPager);
        setupViewPager(mViewPager);
        mViewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        mTabLayout = (BubbleTab) findViewById(R.id.main_tabs);
        // The tabs are attached after setupViewPager, so the pager already has its adapter and
        // page count.
        mTabLayout.setupWithViewPager(mViewPager);
        toolBartitle = (TextView) findViewById(R.id.toobarTitle);
        // The title follows onPageScrolled, not onPageSelected, using the leftmost visible page's
        // index. Dragging from Home (2) toward PPVS switches to pay_per_views as soon as page 1 is
        // partly on screen.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
                switch (i) {
                    case 0:
                        toolBartitle.setText(R.string.categories);
                        break;
                    case 1:
                        toolBartitle.setText(R.string.pay_per_views);
                        break;
                    case 2:
                        toolBartitle.setText(R.string.home);
                        break;
                    case 3:
                        toolBartitle.setText(R.string.popular);
                        break;
                    case 4:
                        toolBartitle.setText(R.string.favourite);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int i) {

            }
        });

        // Opens on Home, index 2 of the five pages.
        mViewPager.setCurrentItem(2);

    }

    /**
     * Keeps the objects and titles from addFrag in two parallel lists, so index i in one matches
     * index i in the other. getItem returns the stored instance, and getCount is the number added,
     * five here.
     */
    final class FragmentAdapter extends o {
        private final List<f> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public FragmentAdapter(k manager) {
            super(manager);
        }

        public final void addFrag(f fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public final f getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public final int getCount() {
            return mFragmentList.size();
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }


}
