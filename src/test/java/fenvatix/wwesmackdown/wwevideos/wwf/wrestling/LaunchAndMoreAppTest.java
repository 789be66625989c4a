/*
 * Drives the app's entry screens under Robolectric: SplashActivity under different network and
 * READ_PHONE_STATE permission states, then MoreApp and ExitActivity with their app grids, rating
 * prompt, disclaimer and banner. Before each test, setUp seeds a tree through TestSupport.useTree
 * and grants the phone permission, so tests that need a denial revoke it themselves. The helpers
 * build an activity and drain the main looper, advance the paused looper clock by a number of
 * milliseconds, and skip Robolectric's permission-request intents when reading the next started
 * screen. The rater tests go through launch(), because a MoreApp built without the splash is shown
 * not to raise launch_count.
 */
package fenvatix.wwesmackdown.wwevideos.wwf.wrestling;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.b.b_2;
import com.google.firebase.b.f.m;
import com.google.firebase.b.g_2;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Activities.ExitActivity;
import fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Activities.MoreApp;
import fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Activities.SplashActivity;
import fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Classes.AppUtils;

/** Launch through the splash, its network and permission paths, and the MoreApp / Exit screens with their dialogs and banner. */
@RunWith(RobolectricTestRunner.class)
public class LaunchAndMoreAppTest {
    private static final String PHONE = Manifest.permission.READ_PHONE_STATE;
    /**
     * Milliseconds in one day (24 × 60 × 60 × 1000 = 86,400,000), used to back-date
     * date_firstlaunch to either side of the rater's two-day check.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The more_apps2 entries are written with key 10 first, yet the list test expects Alpha
        // (key 9) before Beta (key 10), so the screen orders them itself. more_apps holds only
        // Gamma, whose appLink is a bare package name that ExitActivity prefixes with devId.
        TestSupport.useTree("{'more_apps2':{'10':{'appName':'Beta','appLogo':'file:///b.png','appLink':'https://b.example/app'},"
                + "'9':{'appName':'Alpha','appLogo':'file:///a.png','appLink':'https://a.example/app'}},"
                + "'more_apps':{'0':{'appName':'Gamma','appLogo':'file:///g.png','appLink':'gamma.pkg'}}}");
        // Granted by default so the splash goes straight to MoreApp; the denial tests call
        // denyPermissions after this.
        TestSupport.grantPhoneState();
    }

    /**
     * setup() carries the activity through create, start, post-create, resume and visible; idling
     * afterwards lets posted work such as data callbacks and dialogs land before any assertion.
     */
    private static <T extends Activity> T build(Class<T> c, Intent i) {
        T a = Robolectric.buildActivity(c, i).setup().get();
        TestSupport.idle();
        return a;
    }

    private static <T extends Activity> T build(Class<T> c) {
        return build(c, new Intent(RuntimeEnvironment.getApplication(), c));
    }

    /** The next screen the activity opened (Robolectric's own permission-request intents skipped). */
    private static Intent next(Activity a) {
        // Robolectric records permission prompts as started activities, so a splash that asked for
        // READ_PHONE_STATE would otherwise return that intent instead of the screen it opened; the
        // loop drains them until it reaches a real target or null.
        Intent i = shadowOf(a).getNextStartedActivity();
        while (i != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(i.getAction())) {
            i = shadowOf(a).getNextStartedActivity();
        }
        return i;
    }

    /** Taps a dialog button; the dialog delivers the tap and closes through the main looper. */
    private static void click(Dialog d, int which) {
        ((AlertDialog) d).getButton(which).performClick();
        TestSupport.idle();
    }

    private static void pass(long ms) {
        // idleFor moves the main looper's clock forward and runs each task that falls due in that
        // span, so splash delays pass without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String cls(Intent i) {
        return i.getComponent().getClassName();
    }

    private static String texts(Dialog d) {
        return TestSupport.texts(d.getWindow().getDecorView()).toString();
    }

    /** Goes through the splash (which resets the rater flag) to MoreApp, as a user's launch does. */
    private static MoreApp launch() {
        SplashActivity splash = build(SplashActivity.class);
        // At 700 ms the splash is proven to have started MoreApp (at 699 ms it has not), so the
        // intent handed to MoreApp is the one the splash itself sent.
        pass(700);
        return build(MoreApp.class, next(splash));
    }

    private SharedPreferences rater() {
        // Mode 0 is MODE_PRIVATE; the rater keeps launch_count and date_firstlaunch here, and
        // tests write them directly to place the thresholds.
        return app.getSharedPreferences("apprater", 0);
    }

    private static int shown(String title) {
        int n = 0;
        // Shown dialogs stay in this list after they close, so the isShowing check keeps a
        // dismissed rate prompt from being counted.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && title.equals(String.valueOf(shadowOf(d).getTitle()))) n++;
        }
        return n;
    }

    private static final String RATE = "Rate WWE Videos HD";

    @Test
    public void launchWithNetworkAndPermissionOpensMoreAppAfterSplashTime() {
        long start = SystemClock.uptimeMillis();
        SplashActivity splash = build(SplashActivity.class);
        // The time already spent in setup is subtracted, which leaves the clock exactly 699 ms
        // past the start; for example, if setup used 40 ms, 659 is passed.
        pass(start + 699 - SystemClock.uptimeMillis()); // 699 ms after onCreate
        assertNull(next(splash));
        assertFalse(splash.isFinishing());
        // One more millisecond reaches 700, where the splash has opened MoreApp and is finishing.
        pass(1);
        assertEquals(MoreApp.class.getName(), cls(next(splash)));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void noNetworkOrDisconnectedShowsDialogWhoseCloseFinishesSplash() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Two cases that must behave the same: no active network at all (null), and a Wi-Fi
        // network reported as DISCONNECTED.
        for (NetworkInfo info : Arrays.asList(null, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED))) {
            shadowOf(cm).setActiveNetworkInfo(info);
            SplashActivity splash = build(SplashActivity.class);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertTrue(texts(dialog), texts(dialog).contains(app.getString(R.string.internetTitle)));
            // Even past the splash delay nothing opens and no permission is requested, so the
            // network check blocks both the timer and the request.
            pass(700);
            assertNull(next(splash));
            assertNull(shadowOf(splash).getLastRequestedPermission());
            click(dialog, DialogInterface.BUTTON_POSITIVE);
            assertTrue(splash.isFinishing());
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void missingPermissionIsRequestedAndTheGrantOpensMoreApp() {
        shadowOf(app).denyPermissions(PHONE);
        SplashActivity splash = build(SplashActivity.class);
        PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertArrayEquals(new String[]{PHONE}, asked.requestedPermissions);
        pass(700);
        assertNull(next(splash));
        TestSupport.grantPhoneState();
        // Robolectric does not deliver permission results, so the test answers the recorded
        // request with its own code; the earlier 700 ms wait opened nothing, which shows that
        // MoreApp depends on this grant.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        pass(700);
        assertEquals(MoreApp.class.getName(), cls(next(splash)));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void deniedWithRationaleRetriesAndPermanentDenialOpensSettings() {
        shadowOf(app).denyPermissions(PHONE);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PHONE, true);
        // A rationale is due, so the splash shows the perTitle1 dialog instead of asking at once.
        SplashActivity splash = build(SplashActivity.class);
        // a rationale is due: the dialog explains before any request
        assertNull(shadowOf(splash).getLastRequestedPermission());
        AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(retry).contains(app.getString(R.string.perTitle1)));
        click(retry, DialogInterface.BUTTON_POSITIVE);
        PermissionsRequest first = shadowOf(splash).getLastRequestedPermission();
        assertArrayEquals(new String[]{PHONE}, first.requestedPermissions);

        // A denial while a rationale is still due brings back the same retry dialog, and its
        // button issues a new request, as assertNotSame checks.
        splash.onRequestPermissionsResult(0, first.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        retry = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(retry.isShowing());
        assertTrue(texts(retry).contains(app.getString(R.string.perTitle1)));
        click(retry, DialogInterface.BUTTON_POSITIVE);
        assertNotSame(first, shadowOf(splash).getLastRequestedPermission());

        // With the rationale flag now false, the next denial is treated as permanent: the
        // perTitle2 dialog appears, and its button opens this package's details page in system
        // settings.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PHONE, false);
        splash.onRequestPermissionsResult(0, first.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(settings).contains(app.getString(R.string.perTitle2)));
        click(settings, DialogInterface.BUTTON_POSITIVE);
        Intent open = next(splash);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, open.getAction());
        assertEquals("package:" + app.getPackageName(), open.getDataString());
        // Even after the splash delay no MoreApp follows, so a splash denied for good never moves
        // on.
        pass(700);
        assertNull(next(splash));
    }

    @Test
    public void moreAppListsMoreApps2AndRowTapOpensItsLink() {
        MoreApp more = build(MoreApp.class);
        assertEquals(Arrays.asList("Alpha", "Beta"), TestSupport.rows(more.mAppsList));
        // Once the rows are in, the loading indicator must not be visible.
        assertNotEquals(View.VISIBLE, more.mLoadingProgress.getVisibility());
        // Child 1 is Beta, so the tap must send an ACTION_VIEW intent for Beta's appLink.
        more.mAppsList.getChildAt(1).performClick();
        Intent open = next(more);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://b.example/app", open.getDataString());
    }

    @Test
    public void stoppedMoreAppAndExitGridsTakeNewAppsOnlyOnceStartedAgain() {
        // MoreApp's grid reads more_apps2 and Exit's grid reads more_apps, so each pass uses its
        // screen's own node.
        for (Class<? extends Activity> c : Arrays.<Class<? extends Activity>>asList(MoreApp.class, ExitActivity.class)) {
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(c, new Intent(app, c)).setup();
            TestSupport.idle();
            RecyclerView grid = screen.get().findViewById(R.id.appsList);
            List<String> before = TestSupport.rows(grid);
            screen.pause().stop();
            // With the screen stopped, a Delta record keyed 20 is given for that node; the grid
            // must stay unchanged while stopped, and after restart and resume Delta comes right
            // after the earlier rows, since 20 is above every seeded key.
            g_2.a().b().a((c == MoreApp.class ? "more_apps2" : "more_apps") + "/20")
                    .a(Map.of("appName", "Delta", "appLogo", "file:///d.png", "appLink", "d.pkg"));
            TestSupport.idle();
            assertEquals(before, TestSupport.rows(grid));
            screen.restart().resume();
            TestSupport.idle();
            assertEquals("Delta", TestSupport.rows(grid).get(before.size()));
        }
    }

    @Test
    public void unreadableTreeShowsMaintenanceDialogThatClosesMoreApp() {
        // database.file is set to a path in a directory that cannot exist, so the tree is
        // unreadable; nanoTime keeps each run's path distinct.
        System.setProperty("database.file", "/nonexistent/tree-" + System.nanoTime() + ".json");
        MoreApp more = build(MoreApp.class);
        assertEquals(0, more.mAppsList.getChildCount());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Under Maintenance", String.valueOf(shadowOf(dialog).getTitle()));
        assertFalse(more.isFinishing());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(more.isFinishing());
    }

    @Test
    public void raterWaitsForLaunchAndDayThresholdsOncePerSplashAndNoThanksIsFinal() {
        launch();
        // Because launch_count stays at 1 after this bare build, only the splash path counts as a
        // launch.
        build(MoreApp.class); // screen made again without the splash: not a launch
        assertEquals(1, rater().getLong("launch_count", 0));
        assertEquals(0, shown(RATE));
        // With the first launch three days back, the day check is met; two launches still show
        // nothing, so the count check is unmet.
        rater().edit().putLong("date_firstlaunch", System.currentTimeMillis() - 3 * DAY).commit();
        launch(); // 2 launches: too few
        assertEquals(0, shown(RATE));
        // Two days minus one minute: a third launch, but under two days, so there is still no
        // prompt.
        rater().edit().putLong("date_firstlaunch", System.currentTimeMillis() - 2 * DAY + 60000).commit();
        launch(); // 3 launches, under 2 days
        assertEquals(0, shown(RATE));
        // Two days plus one minute with a fourth launch passes both checks, and the prompt shows
        // exactly once.
        rater().edit().putLong("date_firstlaunch", System.currentTimeMillis() - 2 * DAY - 60000).commit();
        launch();
        assertEquals(1, shown(RATE));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button ("no thanks") closes the prompt, and the next launch shows none, so
        // the refusal is kept.
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, shown(RATE));
        launch();
        assertEquals(0, shown(RATE));
    }

    @Test
    public void raterLaterAsksAgainAndRateOpensStoreOnce() {
        // Seeded past both checks (five launches, three days), so the next launch prompts at once.
        rater().edit().putLong("launch_count", 5).putLong("date_firstlaunch", System.currentTimeMillis() - 3 * DAY).commit();
        launch();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(RATE, String.valueOf(shadowOf(dialog).getTitle()));
        // The neutral button ("later") only dismisses; the following launch asks again.
        click(dialog, DialogInterface.BUTTON_NEUTRAL);
        assertEquals(0, shown(RATE));
        MoreApp more = launch();
        assertEquals(1, shown(RATE));
        // The positive button opens the storeId page, after which later launches no longer prompt.
        click(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        Intent store = next(more);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(app.getString(R.string.storeId), store.getDataString());
        launch();
        assertEquals(0, shown(RATE));
    }

    private static int disclaimers() {
        int n = 0;
        // Dialogs are counted by their okBtn whether they are still open or not, so this is the
        // number ever shown.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.findViewById(R.id.okBtn) != null) n++;
        return n;
    }

    @Test
    public void disclaimerShowsOnEveryStartUntilAgreed() {
        build(MoreApp.class);
        build(MoreApp.class);
        // Each build adds one disclaimer while it has not been agreed to.
        assertEquals(2, disclaimers());
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertFalse(shadowOf(d).isCancelable());
        // The dialog cannot be cancelled, so OK is the only way to close it; a later build adds no
        // disclaimer, so the agreement outlives the activity.
        d.findViewById(R.id.okBtn).performClick();
        assertFalse(d.isShowing());
        build(MoreApp.class);
        assertEquals(2, disclaimers());
    }

    private static View ad(Activity a) {
        ViewGroup banner = (ViewGroup) a.findViewById(R.id.bannerAd);
        return banner.getChildCount() == 0 ? null : banner.getChildAt(0);
    }

    private int clicks() {
        // -1 as the default tells "never written" apart from a count of zero.
        return app.getSharedPreferences("WWEWrestlingPreference", 0).getInt("ClK", -1);
    }

    @Test
    public void bannerClickCountsAndRecordsAnalyticsAndFiveClicksStopTheBanner() throws Exception {
        // The served text has a leading space and a trailing newline, and the stored ip must come
        // back trimmed.
        HttpServer server = TestSupport.serveIp(" 203.0.113.7\n");
        try {
            String path = "AnalyzerWre/" + AppUtils.getDeviceId(app);
            long before = System.currentTimeMillis();
            MoreApp more = build(MoreApp.class);
            assertEquals("Ad", TestSupport.texts(ad(more)).get(0));
            ad(more).performClick();
            assertEquals(1, clicks());
            // The record is written asynchronously, so the looper is idled until at least one
            // child exists under the device path.
            TestSupport.idleUntil(() -> TestSupport.read(path).a_4.iterator().hasNext());
            b_2 records = TestSupport.read(path);
            int n = 0;
            // Each record must carry the served ip, the screen label (B2)MoreApp, and a time
            // between the build and now; exactly one is expected.
            for (m rec : records.a_4) {
                b_2 r = records.a(rec.a);
                assertEquals("203.0.113.7", r.a("ip").a(String.class));
                assertEquals("(B2)MoreApp", r.a("screen").a(String.class));
                long time = r.a("time").a(Long.class);
                assertTrue(time >= before && time <= System.currentTimeMillis());
                n++;
            }
            assertEquals(1, n);

            // Seeding ClK at 4 makes the next click the fifth; a MoreApp built afterwards has an
            // empty banner, so five clicks stop the ad.
            app.getSharedPreferences("WWEWrestlingPreference", 0).edit().putInt("ClK", 4).commit();
            MoreApp fourth = build(MoreApp.class);
            ad(fourth).performClick();
            assertEquals(5, clicks());
            assertNull(ad(build(MoreApp.class)));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void backGoesToExitWhoseButtonsGridAndBackBehave() {
        MoreApp more = build(MoreApp.class);
        // Back opens ExitActivity and finishes MoreApp.
        more.onBackPressed();
        Intent toExit = next(more);
        assertEquals(ExitActivity.class.getName(), cls(toExit));
        assertTrue(more.isFinishing());

        ExitActivity exit = build(ExitActivity.class, toExit);
        assertEquals(Arrays.asList("Gamma"), TestSupport.rows(exit.mAppsList));
        exit.mAppsList.getChildAt(0).performClick();
        // Gamma's link is a package name, so the intent's data is devId followed by that name.
        assertEquals(app.getString(R.string.devId) + "gamma.pkg", next(exit).getDataString());
        // Back alone does not close Exit; only its buttons leave it.
        exit.onBackPressed();
        assertFalse(exit.isFinishing());
        // No returns to MoreApp and finishes Exit.
        exit.findViewById(R.id.btnNo).performClick();
        assertEquals(MoreApp.class.getName(), cls(next(exit)));
        assertTrue(exit.isFinishing());

        ExitActivity again = build(ExitActivity.class);
        // Yes finishes Exit without opening any screen.
        again.findViewById(R.id.btnYes).performClick();
        assertTrue(again.isFinishing());
        assertNull(next(again));
    }
}
