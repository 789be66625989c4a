/*
 * Drives the app from its launcher activity to the screen after the splash, printing each one. The
 * launcher class comes from the package manager's launch intent and is built through Robolectric's
 * full lifecycle. If that activity asked for permissions, the grant is recorded, its result
 * callback is called directly, and the looper clock is advanced. Robolectric only records the
 * activity started next, so the test builds that activity itself.
 */
package fenvatix.wwesmackdown.wwevideos.wwf.wrestling;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Starts the app as its users would: the manifest's launcher activity, the phone-state permission
 * granted as the user's tap would, then past the splash. Prints each screen it reaches with its
 * texts and list rows. Run it with the README's start command; -Ddatabase.file names the tree.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // A value given with -D wins, and the sample tree is only the fallback.
        if (System.getProperty("database.file") == null) {
            System.setProperty("database.file", "stubs/sample-db.json");
        }
        System.out.println("Database tree: " + System.getProperty("database.file"));
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class is loaded by name from the intent, so the test follows whatever the manifest
        // names as launcher.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        TestSupport.idle();
        show(activity);

        // This is null when the activity never called requestPermissions, and then the grant step
        // is skipped.
        String[] asked = shadowOf(activity).getLastRequestedPermission() == null ? null
                : shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        if (asked != null) {
            System.out.println("The app asks for " + String.join(", ", asked) + ": the user taps Allow.");
            // The grant comes before the callback, so a permission check made inside the callback
            // already sees it as granted.
            TestSupport.grantPhoneState();
            activity.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        }
        // Moving the clock 700 ms also runs tasks posted with a delay up to that long, which a
        // plain idle() would leave pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));

        // This is null if nothing was started, for example when the permission was never asked for
        // or the app is waiting on something else.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null) {
            System.out.println("The app stays on " + activity.getClass().getSimpleName());
            return;
        }
        Activity reached = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        TestSupport.idle();
        show(reached);
    }

    private static void show(Activity activity) {
        System.out.println("== Screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "  ");
        // This is the latest dialog created in the whole run, so it is printed only while it is
        // still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== Dialog on top:");
            print(dialog.getWindow().getDecorView(), "  ");
        }
    }

    private static void print(View view, String indent) {
        // Views that are invisible or gone are skipped together with all of their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            System.out.println(indent + "list with " + list.getChildCount() + " rows:");
            for (String row : TestSupport.rows(list)) {
                System.out.println(indent + "  - " + row);
            }
            // Returning here keeps the row texts from being printed a second time by the walk
            // below.
            return;
        }
        // Buttons are TextViews, so their labels print too.
        if (view instanceof android.widget.TextView) {
            CharSequence text = ((android.widget.TextView) view).getText();
            if (text.length() > 0) {
                System.out.println(indent + text);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
