package fenvatix.wwesmackdown.wwevideos.wwf.wrestling;

import static fenvatix.wwesmackdown.wwevideos.wwf.wrestling.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.firebase.b.b_2;
import com.google.firebase.b.g_2;
import com.google.firebase.messaging.d;
import com.sun.net.httpserver.HttpServer;

import fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Activities.*;
import fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Classes.AppUtils;
import fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Classes.YouTubePlayer;
import fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Firebase.MyFirebaseMessagingService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** The video detail, player, search, category and superstar screens, pushes, and their ad clicks. */
@RunWith(RobolectricTestRunner.class)
public class DetailAndSearchTest {
    /**
     * Keys 7 and 14 are multiples of 7, so each gets an ad slot. Taken in numeric key order, the
     * list is Six, ad, Seven, Thirteen, ad, Fourteen, and the reversed layout shows it as SHOWN.
     */
    private static final String VIDS = "{'raw':{'6':{'title':'Six','url':'v6'},'7':{'title':'Seven','url':'v7'},"
            + "'13':{'title':'Thirteen','url':'v13'},'14':{'title':'Fourteen','url':'v14'}}}";
    /** Newest first, with an ad row before keys 7 and 14 in the list (after them on screen). */
    private static final List<String> SHOWN = Arrays.asList("Fourteen", "ad", "Thirteen", "Seven", "ad", "Six");
    /**
     * Also used for the device id in assertRecord, so the path matches the one the screens write
     * to.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        useTree(VIDS);
        grantPhoneState();
    }

    @After
    public void tearDown() {
        // Null in tests that never start the IP server.
        if (server != null) server.stop(0);
    }

    private void main() {
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
    }

    private HomeDetail detail(String url, String name) {
        Intent i = new Intent(ctx, HomeDetail.class).putExtra("videoUrl", url).putExtra("videoName", name).putExtra("videoThumb", url);
        return Robolectric.buildActivity(HomeDetail.class, i).setup().get();
    }

    private <T extends Activity> T list(Class<T> c, String extra, String node) {
        Intent i = new Intent(ctx, c).putExtra(extra, node).putExtra("toobarTitle", "RAW");
        T a = Robolectric.buildActivity(c, i).setup().get();
        idle();
        return a;
    }

    /** Rows' texts, with native ad rows as "ad". */
    private static List<String> labels(RecyclerView v) {
        // Assumes rows returns one text per child, in child order, so index i here is child i of
        // the view.
        List<String> out = rows(v);
        for (int i = 0; i < out.size(); i++)
            if (v.getChildAt(i).getId() == R.id.native_ad_container) out.set(i, "ad");
        return out;
    }

    private int count(String key) {
        // A count that was never written reads as 0, which the no-click assertions rely on.
        return ctx.getSharedPreferences("WWEWrestlingPreference", 0).getInt(key, 0);
    }

    /** Waits for the one analytics record of this device and checks its fields. */
    private void assertRecord(String screen) throws Exception {
        final String path = "AnalyzerWre/" + AppUtils.getDeviceId(ctx);
        // The record is written only after the IP reply and a database callback, so the test idles
        // until the node has a child rather than reading it once.
        idleUntil(() -> read(path).a_4.iterator().hasNext());
        Iterator<com.google.firebase.b.f.m> it = read(path).a_4.iterator();
        assertTrue("no analytics record", it.hasNext());
        // The push key is not known in advance, so the record is read through the first child's
        // key.
        b_2 rec = read(path + "/" + it.next().a);
        // A second child would mean one click was logged twice.
        assertFalse("more than one record", it.hasNext());
        // The served body ends in a newline, so this passes only if the response is trimmed before
        // it is stored.
        assertEquals("203.0.113.7", rec.a("ip").a(String.class));
        assertEquals(screen, rec.a("screen").a(String.class));
        // The time must be stored as a Long, not as the placeholder object that was written.
        assertTrue(rec.a("time").a(Object.class) instanceof Long);
    }

    private static void tapDialog() {
        // The interstitial is expected to be the latest dialog. Clicking the first view of its
        // content counts as the ad click and must close it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void detailShowsTitleAndLikeStoresThenUnlikeRemovesFavourite() {
        main();
        HomeDetail a = detail("vidA", "Title A");
        assertEquals("Title A", a.videoTitle.getText().toString());
        assertFalse(a.favouriteBtn.isLiked());
        a.favouriteBtn.performClick();
        // Liking writes the row at once, and the first column of favourite_table holds the title.
        assertTrue(MainActivity.myDb.Exists("vidA"));
        Cursor c = MainActivity.myDb.getAllData("select * from favourite_table");
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("Title A", c.getString(0));
        c.close();
        a.favouriteBtn.performClick();
        assertFalse(MainActivity.myDb.Exists("vidA"));
    }

    @Test
    public void storedVideoOpensLikedAndTapRemovesIt() {
        main();
        MainActivity.myDb.insertData("vidB", "Title B", "vidB");
        // The liked state comes from the stored row, and tapping again deletes it.
        HomeDetail a = detail("vidB", "Title B");
        assertTrue(a.favouriteBtn.isLiked());
        a.favouriteBtn.performClick();
        assertFalse(a.favouriteBtn.isLiked());
        assertFalse(MainActivity.myDb.Exists("vidB"));
    }

    @Test
    public void playCardOpensPlayerShowingTheVideo() {
        main();
        HomeDetail a = detail("vidA", "Title A");
        a.playCard.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(YouTubePlayer.class.getName(), next.getComponent().getClassName());
        assertEquals("vidA", next.getStringExtra("videoUrl"));
        // The detail screen finishes after starting the player, so going back skips it.
        assertTrue(a.isFinishing());
        YouTubePlayer p = Robolectric.buildActivity(YouTubePlayer.class, next).setup().get();
        idle();
        assertTrue(texts(p.getWindow().getDecorView()).contains("Video: vidA"));
    }

    @Test
    public void searchListsTitlesContainingTextAndOpensTappedOne() throws Exception {
        useTree("{'raw':{'1':{'title':'RAW opening','url':'r1'},'2':{'title':'Smackdown','url':'s2'},'3':{'title':'Best of Raw','url':'r3'}}}");
        SearchActivity s = list(SearchActivity.class, "fragmentName", "raw");
        RecyclerView results = s.findViewById(R.id.searchRecyclerView);
        ((EditText) s.findViewById(R.id.searchText)).setText("rAw");
        idle();
        assertEquals(Arrays.asList("RAW opening", "Best of Raw"), rows(results));
        // Row 1 is "Best of Raw", so its url r3 must reach the detail intent.
        results.getChildAt(1).performClick();
        Intent next = shadowOf(s).getNextStartedActivity();
        assertEquals(HomeDetail.class.getName(), next.getComponent().getClassName());
        assertEquals("r3", next.getStringExtra("videoUrl"));
    }

    @Test
    public void searchKeepsFirst15InKeyOrderSkipsUntitledReplacesAndClears() throws Exception {
        // Key 0 has no title and must be skipped. Keys 1 to 40 alternate, with even keys titled
        // "RAW clip n" and odd keys "Smackdown n".
        StringBuilder t = new StringBuilder("{'raw':{'0':{'url':'u0'}");
        for (int i = 1; i <= 40; i++)
            t.append(",'").append(i).append("':{'title':'").append(i % 2 == 0 ? "RAW clip " : "Smackdown ").append(i).append("','url':'u").append(i).append("'}");
        useTree(t.append("}}").toString());
        SearchActivity s = list(SearchActivity.class, "fragmentName", "raw");
        RecyclerView results = s.findViewById(R.id.searchRecyclerView);
        EditText box = s.findViewById(R.id.searchText);
        box.setText("raw");
        idle();
        List<String> r = rows(results);
        // 20 even keys match "raw", but only the first 15 in key order are kept: 2, 4, … 30.
        assertEquals(15, r.size());
        assertEquals("RAW clip 2", r.get(0));
        assertEquals("RAW clip 30", r.get(14));
        box.setText("clip 3");
        idle();
        // Only even titles contain "clip", so "clip 3" matches 30 to 38. Each new text replaces
        // the earlier results.
        assertEquals(Arrays.asList("RAW clip 30", "RAW clip 32", "RAW clip 34", "RAW clip 36", "RAW clip 38"), rows(results));
        box.setText("");
        idle();
        // Empty text shows no rows at all, not every title.
        assertEquals(0, results.getChildCount());
    }

    @Test
    public void categoryShowsTitleAndRowsNewestFirstAndSearchOpensSearchOfIt() {
        Catagory c = list(Catagory.class, "categoryName", "raw");
        assertEquals("RAW", c.toobarTitle.getText().toString());
        assertEquals(SHOWN, labels(c.myRecycleView));
        // Row 0 on screen is the newest, key 14, so its url is v14.
        c.myRecycleView.getChildAt(0).performClick();
        assertEquals("v14", shadowOf(c).getNextStartedActivity().getStringExtra("videoUrl"));
        c.findViewById(R.id.searchBtn).performClick();
        Intent next = shadowOf(c).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("raw", next.getStringExtra("fragmentName"));
        // The search tap with AdMob count 0 also shows the interstitial.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void superstarListsNodeNamedBySNameAlsoWhenThePhoneIdIsRefused() {
        Superstar s = list(Superstar.class, "sName", "raw");
        assertEquals(SHOWN, labels(s.myRecycleView));
        // Refusing READ_PHONE_STATE must not stop a second Superstar screen from listing the same
        // rows.
        shadowOf((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        assertEquals(SHOWN, labels(list(Superstar.class, "sName", "raw").myRecycleView));
    }

    @Test
    public void afterReturningToCategoryOrSuperstarOnlyTheNewScreenGetsNewVideos() {
        for (Class<? extends Activity> c : Arrays.asList(Catagory.class, Superstar.class)) {
            // Both extras are set so the same intent serves both screens, each reading its own
            // key.
            Intent i = new Intent(ctx, c).putExtra("categoryName", "raw").putExtra("sName", "raw");
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(c, i).setup();
            idle();
            RecyclerView left = screen.get().findViewById(R.id.homeRecyclerView);
            int rowsLeft = left.getChildCount();
            screen.pause().stop().restart(); // onRestart recreates the screen
            idle();
            // Key 20 has no ad slot, while key 21, a multiple of 7, gets one after it on screen.
            // In both cases the new title is row 0.
            g_2.a().b().a("raw/" + (c == Catagory.class ? 20 : 21)).a(Map.of("title", c.getSimpleName() + " new", "url", "vn"));
            idle();
            RecyclerView shown = screen.get().findViewById(R.id.homeRecyclerView);
            assertEquals(c.getSimpleName() + " new", rows(shown).get(0));
            // The screen left before the restart must not receive the new child, so its row count
            // is unchanged.
            assertEquals(rowsLeft, left.getChildCount());
        }
    }

    @Test
    public void detailOpensInAProcessThatStartedThere() {
        // Clears the shared database so the detail screen has to open it itself, as when the
        // process starts on that screen.
        MainActivity.myDb = null;
        HomeDetail a = detail("vidC", "Title C");
        assertEquals("Title C", a.videoTitle.getText().toString());
        a.favouriteBtn.performClick();
        assertTrue(MainActivity.myDb.Exists("vidC"));
    }

    @Test
    public void pushPostsNotificationWithBodyThatOpensMoreAppAndReplacesThePrevious() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        for (String body : new String[]{"First match", "New match uploaded"}) {
            Bundle b = new Bundle();
            b.putString("gcm.notification.body", body);
            service.onMessageReceived(new d(b));
        }
        // The second body replaces the first, so there is still one notification.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Notification n = shadowOf(nm).getNotification(0);
        assertEquals("New match uploaded", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MoreApp.class.getName(), open.getComponent().getClassName());
        Bundle data = new Bundle();
        data.putString("match", "Raw");
        // A data-only message without "gcm.notification.body" must not post a second notification.
        service.onMessageReceived(new d(data));
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
    }

    @Test
    public void detailBannerTapCountsClickAndRecordsIp() throws Exception {
        server = serveIp("203.0.113.7\n");
        main();
        ViewGroup banner = detail("vidA", "Title A").findViewById(R.id.bannerAd);
        // Tapping the banner's first child counts as an AdMob click.
        banner.getChildAt(0).performClick();
        assertEquals(1, count("ClK"));
        assertRecord("(B1)HomeDetail");
    }

    @Test
    public void categoryInterstitialClickCountsClickAndRecordsIp() throws Exception {
        server = serveIp("203.0.113.7\n");
        Catagory c = list(Catagory.class, "categoryName", "raw");
        c.findViewById(R.id.searchBtn).performClick();
        tapDialog();
        assertEquals(1, count("ClK"));
        // The AdMob count is below 5, so the Facebook count stays untouched.
        assertEquals(0, count("ClKFB"));
        assertRecord("Category(I2)");
    }

    @Test
    public void atFiveAdMobClicksBannerIsGoneAndCategoryShowsFacebookAd() throws Exception {
        server = serveIp("203.0.113.7\n");
        AppUtils.clkAnalyzer(ctx);
        // With the AdMob count at the cap of 5, no banner is added and the category screen falls
        // back to the Facebook interstitial.
        AppUtils.ClEditor(ctx, 5);
        main();
        assertEquals(0, ((ViewGroup) detail("vidA", "Title A").findViewById(R.id.bannerAd)).getChildCount());
        Catagory c = list(Catagory.class, "categoryName", "raw");
        c.findViewById(R.id.searchBtn).performClick();
        tapDialog();
        // The AdMob count stays at 5, and only the Facebook count moves, from 0 to 1.
        assertEquals(5, count("ClK"));
        assertEquals(1, count("ClKFB"));
        assertRecord("Cat(IFb)");
    }

    @Test
    public void categoryNativeAdClickRecordsWithoutCounting() throws Exception {
        server = serveIp("203.0.113.7\n");
        Catagory c = list(Catagory.class, "categoryName", "raw");
        // Row 4 is the second ad slot in SHOWN, and its call-to-action text is "Learn more".
        assertTrue(rows(c.myRecycleView).get(4).contains("Learn more"));
        c.myRecycleView.getChildAt(4).findViewById(R.id.native_ad_call_to_action).performClick();
        assertRecord("Cat(FbNat)");
        // A native ad click is logged, but neither count changes.
        assertEquals(0, count("ClK"));
        assertEquals(0, count("ClKFB"));
    }
}
