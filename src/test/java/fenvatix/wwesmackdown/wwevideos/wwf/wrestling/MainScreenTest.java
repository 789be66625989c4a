/*
 * Exercises MainActivity under Robolectric: the tabs of its static ViewPager and the toolbar
 * titles they set, the lists built from a seeded tree, the native-ad rows placed among list
 * entries, and the click records written under AnalyzerWre/<device id>. Each test passes its own
 * JSON tree to open(), which builds and idles the activity and keeps the controller and the
 * activity in fields. Later helpers use those fields to tap tabs, read lists and replay lifecycle
 * steps. Tests that check records start a local ip server through TestSupport.serveIp, and stop()
 * closes it after each test.
 */
package fenvatix.wwesmackdown.wwevideos.wwf.wrestling;

import static fenvatix.wwesmackdown.wwevideos.wwf.wrestling.TestSupport.idle;
import static fenvatix.wwesmackdown.wwevideos.wwf.wrestling.TestSupport.rows;
import static fenvatix.wwesmackdown.wwevideos.wwf.wrestling.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.NativeAd;
import com.google.firebase.b.b_2;
import com.google.firebase.b.g_2;
import com.sun.net.httpserver.HttpServer;

import fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Activities.Catagory;
import fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Activities.HomeDetail;
import fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Activities.MainActivity;
import fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Activities.MoreApp;
import fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Activities.Superstar;
import fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Classes.AppUtils;
import fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Fragments.CategoriesFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The main screen: its tabs and titles, each tab's list, and the ads and click records on them. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Two superstars keyed 0 and 1, reused by the category and interstitial tests.
     */
    private static final String SUPERSTARS = "'superstarList':{'0':{'sName':'Edge','sImage':'e'},'1':{'sName':'Kane','sImage':'k'}}";
    private HttpServer server;
    private MainActivity main;
    private ActivityController<MainActivity> screen;

    @Before
    public void grant() {
        TestSupport.grantPhoneState();
    }

    @After
    public void stop() {
        if (server != null) server.stop(0);
    }

    private MainActivity open(String json) throws Exception {
        TestSupport.useTree(json);
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        main = screen.get();
        idle();
        return main;
    }

    private void tab(int i) {
        // Tabs are tapped as children of mTabLayout; index 0 is Categories, 1 Pay Per Views, 2
        // Home, 3 Popular and 4 Favourite, as the title checks show.
        main.mTabLayout.getChildAt(i).performClick();
        idle();
    }

    private RecyclerView list(int id) {
        return main.findViewById(id);
    }

    private Intent tap(View v) {
        v.performClick();
        idle();
        // Returns null when the tap started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    private static String video(int key, String title) {
        // video(7, "Seven") gives '7':{'title':'Seven','url':'id7'}; the url doubles as the
        // videoThumb extra on the detail screen.
        return "'" + key + "':{'title':'" + title + "','url':'id" + key + "'}";
    }

    /** Screens of the click records written under AnalyzerWre/<device id>, checking ip and time. */
    private List<String> records(int expected) throws Exception {
        final String path = "AnalyzerWre/" + AppUtils.getDeviceId(main);
        // Records are written asynchronously, so the looper is idled until at least the expected
        // number exist; each must hold the served ip and a Long time, and the screen labels come
        // back in child order.
        TestSupport.idleUntil(() -> count(TestSupport.read(path)) >= expected);
        b_2 node = TestSupport.read(path);
        List<String> screens = new ArrayList<>();
        for (com.google.firebase.b.f.m child : node.a_4) {
            b_2 rec = node.a(child.a);
            assertEquals("198.51.100.3", rec.a("ip").a(String.class));
            assertTrue(rec.a("time").a(Object.class) instanceof Long);
            screens.add(rec.a("screen").a(String.class));
        }
        return screens;
    }

    private static int count(b_2 node) {
        int n = 0;
        // The children are only iterable here, so they are counted by walking them.
        for (Object ignored : node.a_4) n++;
        return n;
    }

    /** Taps the content of the latest shown ad dialog (a click on the ad), returning its text. */
    private static String clickAdDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // The first child of the dialog's content is the ad body; its first text names the ad
        // unit, which callers match against the AdMob or Facebook id.
        View body = ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
        String text = texts(body).get(0);
        body.performClick();
        idle();
        return text;
    }

    @Test
    public void opensOnHomeTabsSwitchPageAndTitleBackOpensMoreApp() throws Exception {
        open("{'home':{" + video(1, "Rumble") + "}}");
        assertEquals("Home", main.toolBartitle.getText().toString());
        // Home is page 2 of the pager, not page 0.
        assertEquals(2, MainActivity.mViewPager.getCurrentItem());
        assertEquals(Arrays.asList("Rumble"), rows(list(R.id.homeRecyclerView)));
        tab(3);
        assertEquals("Popular", main.toolBartitle.getText().toString());
        assertEquals(3, MainActivity.mViewPager.getCurrentItem());
        tab(4);
        assertEquals("Favourite", main.toolBartitle.getText().toString());
        tab(1);
        assertEquals("Pay Per Views", main.toolBartitle.getText().toString());
        assertNotNull(list(R.id.ppvRecyclerView));
        main.onBackPressed();
        assertEquals(MoreApp.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeListsNewestFirstWithNativeAdAtKeyMultipleOf7AndRowOpensDetail() throws Exception {
        // Keys 6, 7 and 8 give four rows, newest key first: Eight, Seven, then a native ad after
        // key 7 (a multiple of 7), then Six, so the ad sits at index 2.
        open("{'home':{" + video(6, "Six") + "," + video(7, "Seven") + "," + video(8, "Eight") + "}}");
        RecyclerView home = list(R.id.homeRecyclerView);
        List<String> rows = rows(home);
        assertEquals(4, rows.size());
        assertEquals(Arrays.asList("Eight", "Seven"), rows.subList(0, 2));
        assertEquals("Six", rows.get(3));
        // The expected ad texts come from a NativeAd built with the same placement, so they match
        // whatever the test ad supplies.
        NativeAd ad = new NativeAd(main, main.getString(R.string.nativeBig));
        assertTrue(rows.get(2), texts(home.getChildAt(2)).containsAll(
                Arrays.asList(ad.getAdSocialContext(), ad.getAdBody(), ad.getAdCallToAction())));
        Intent detail = tap(home.getChildAt(0));
        assertEquals(HomeDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("id8", detail.getStringExtra("videoUrl"));
        assertEquals("Eight", detail.getStringExtra("videoName"));
        assertEquals("id8", detail.getStringExtra("videoThumb"));
    }

    @Test
    public void popularTabListsPopularNodeNotHome() throws Exception {
        // Popular keys 14 and 13 give PopB, then an ad (14 is a multiple of 7), then PopA; HomeVid
        // must not appear.
        open("{'home':{" + video(1, "HomeVid") + "},'popular':{" + video(13, "PopA") + "," + video(14, "PopB") + "}}");
        tab(3);
        List<String> rows = rows(list(R.id.homeRecyclerView));
        assertEquals(3, rows.size());
        assertEquals("PopB", rows.get(0));
        assertEquals("PopA", rows.get(2));
        assertFalse(rows.toString().contains("HomeVid"));
    }

    @Test
    public void favouritesListStoredTitleAndOpenStoredVideo() throws Exception {
        open("{'home':{}}");
        // myDb is static, so the row is visible to the favourites page that opens next.
        MainActivity.myDb.insertData("thumb", "Stored title", "vid42");
        tab(4);
        RecyclerView favs = list(R.id.homeRecyclerView);
        assertEquals(Arrays.asList("Stored title"), rows(favs));
        assertFalse(main.findViewById(R.id.tv_no_data).isShown());
        Intent detail = tap(favs.getChildAt(0));
        assertEquals(HomeDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("vid42", detail.getStringExtra("videoUrl"));
        assertEquals("Stored title", detail.getStringExtra("videoName"));
        // Once the stored row is deleted, a stop/restart/resume cycle must reload favourites,
        // which leaves the list empty and shows the no-data text.
        MainActivity.myDb.deleteData("vid42"); // unliked on the detail screen
        screen.pause().stop().restart().resume();
        assertEquals(0, favs.getChildCount());
        assertTrue(main.findViewById(R.id.tv_no_data).isShown());
    }

    @Test
    public void noFavouritesShowsNoDataText() throws Exception {
        open("{'home':{}}");
        tab(4);
        assertTrue(main.findViewById(R.id.tv_no_data).isShown());
        assertEquals(0, list(R.id.homeRecyclerView).getChildCount());
    }

    @Test
    public void ppvAndPopularTabsShownAgainListANewEntryOnce() throws Exception {
        // The pages are shown and hidden several times before each new entry is given; each entry
        // must then appear exactly once.
        open("{'ppvList':{'4':{'ppvName':'Backlash','ppvLogo':'b'}},'popular':{" + video(1, "PopA") + "}}");
        tab(1);
        tab(3);
        tab(1);
        g_2.a().b().a("ppvList/6").a(Map.of("ppvName", "Payback", "ppvLogo", "p"));
        idle();
        assertEquals(Arrays.asList("Backlash", "Payback"), rows(list(R.id.ppvRecyclerView)));
        tab(3);
        tab(1);
        tab(3);
        // Key 2 sorts before key 1, and neither is a multiple of 7, so the list is PopB, PopA with
        // no ad.
        g_2.a().b().a("popular/2").a(Map.of("title", "PopB", "url", "id2"));
        idle();
        assertEquals(Arrays.asList("PopB", "PopA"), rows(list(R.id.homeRecyclerView)));
    }

    @Test
    public void categoryCardsOpenTheirCategoryAndSuperstarsOpenTheirPage() throws Exception {
        open("{" + SUPERSTARS + "}");
        tab(0);
        assertEquals("Categories", main.toolBartitle.getText().toString());
        // The cards map in order to these categoryName and toolbar-title pairs; the first card
        // opens raw.
        int[] cards = {R.id.fenvaTixBtnCard, R.id.wweSmackDownBtnCard, R.id.wweNxtBtnCard, R.id.mainEventBtnCard};
        String[][] want = {{"raw", "WWE RAW"}, {"smackdown", "WWE SMACK DOWN"}, {"nxt", "WWE NXT"},
                {"mainEvent", "WWE MAIN EVENT"}};
        for (int i = 0; i < cards.length; i++) {
            Intent cat = tap(main.findViewById(cards[i]));
            assertEquals(Catagory.class.getName(), cat.getComponent().getClassName());
            assertEquals(want[i][0], cat.getStringExtra("categoryName"));
            assertEquals(want[i][1], cat.getStringExtra("toobarTitle"));
        }
        RecyclerView stars = list(R.id.superstarList);
        assertEquals(Arrays.asList("Edge", "Kane"), rows(stars));
        Intent star = tap(stars.getChildAt(1));
        assertEquals(Superstar.class.getName(), star.getComponent().getClassName());
        assertEquals("Kane", star.getStringExtra("sName"));
    }

    @Test
    public void ppvTabListsRowsWithAdAtKeyMultipleOf5AndRowOpensCategory() throws Exception {
        // PPV rows run in ascending key order, unlike home, and the ad row comes just before the
        // entry keyed 5.
        open("{'ppvList':{'4':{'ppvName':'Backlash','ppvLogo':'b'},'5':{'ppvName':'Survivor','ppvLogo':'s'}}}");
        tab(1);
        RecyclerView ppv = list(R.id.ppvRecyclerView);
        List<String> rows = rows(ppv);
        assertEquals(3, rows.size());
        assertEquals("Backlash", rows.get(0));
        assertTrue(rows.get(1), rows.get(1).contains(new NativeAd(main, main.getString(R.string.nativeBig)).getAdBody()));
        assertEquals("Survivor", rows.get(2));
        // Child 2 is Survivor, whose name is sent both as categoryName and as the toolbar title.
        Intent cat = tap(ppv.getChildAt(2));
        assertEquals(Catagory.class.getName(), cat.getComponent().getClassName());
        assertEquals("Survivor", cat.getStringExtra("categoryName"));
        assertEquals("Survivor", cat.getStringExtra("toobarTitle"));
    }

    @Test
    public void unreadableTreeShowsMaintenanceDialogThatClosesTheScreen() throws Exception {
        // A path that cannot exist makes the tree unreadable; closing the dialog must finish the
        // screen.
        System.setProperty("database.file", "/nonexistent/tree.json");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("maintenance"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void interstitialClicksAreCountedRecordedAndCappedAtFiveThenFacebook() throws Exception {
        server = TestSupport.serveIp("198.51.100.3\n");
        open("{" + SUPERSTARS + "}");
        tab(0);
        View card = main.findViewById(R.id.fenvaTixBtnCard);
        String admobUnit = main.getString(R.string.gInterstitialAd2);
        // Each of the first five card taps shows the AdMob interstitial, raises clkAnalyzer to the
        // tap number, and adds a CatFrag(I2) record.
        for (int click = 1; click <= 5; click++) {
            tap(card);
            assertTrue(clickAdDialog().contains(admobUnit));
            assertEquals(click, AppUtils.clkAnalyzer(main));
            // Each click's record is awaited in turn.
            assertEquals("CatFrag(I2)", records(click).get(click - 1));
        }
        // The page's private interstitialAd field is read by reflection, and the check's message
        // gives what must hold: no new AdMob request after five clicks.
        CategoriesFragment page = (CategoriesFragment) ((android.support.v4.app.o) MainActivity.adapter).getItem(0);
        java.lang.reflect.Field f = CategoriesFragment.class.getDeclaredField("interstitialAd");
        f.setAccessible(true);
        assertFalse("AdMob requested again after 5 clicks",
                ((com.google.android.gms.ads.InterstitialAd) f.get(page)).a.a());

        // The sixth tap shows the Facebook interstitial instead; clkAnalyzer stays at 5,
        // clkAnalyzerFB becomes 1, and the sixth record is CatFrag(IFb).
        tap(card);
        assertTrue(clickAdDialog().contains(main.getString(R.string.fbInter)));
        assertEquals(5, AppUtils.clkAnalyzer(main));
        assertEquals(1, AppUtils.clkAnalyzerFB(main));
        assertEquals("CatFrag(IFb)", records(6).get(5));
    }

    @Test
    public void nativeAdClickOnHomeWritesRecord() throws Exception {
        server = TestSupport.serveIp("198.51.100.3\n");
        open("{'home':{" + video(7, "Seven") + "}}");
        // Child 1 is the native ad after key 7; a tap on its call-to-action writes one Home(FbNat)
        // record but leaves clkAnalyzer at 0.
        View adRow = list(R.id.homeRecyclerView).getChildAt(1);
        adRow.findViewById(R.id.native_ad_call_to_action).performClick();
        assertEquals(Arrays.asList("Home(FbNat)"), records(1));
        assertEquals(0, AppUtils.clkAnalyzer(main));
    }
}
