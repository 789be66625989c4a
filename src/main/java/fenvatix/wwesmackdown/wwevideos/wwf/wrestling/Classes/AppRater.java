package fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Classes;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import fenvatix.wwesmackdown.wwevideos.wwf.wrestling.R;

/**
 * Asks the user to rate the app once it has been launched often enough, tracked in the
 * "apprater" preferences in the same way as {@link DisclaimerUtils}.
 */
public final class AppRater {

    /**
     * Launch count from which the rate dialog is shown
     * */
    private static final int LAUNCHES_UNTIL_PROMPT = 3;

    /**
     * Days after the first launch before the rate dialog is shown
     * */
    private static final int DAYS_UNTIL_PROMPT = 2;

    /**
     * Rate dialog: Rate opens the store page and stops asking, Later asks again on a
     * later launch, No Thanks never asks again.
     * */
    public static void rateDialog(final Context context, final SharedPreferences.Editor editor) {
        new AlertDialog.Builder(context)
                .setTitle("Rate " + context.getString(R.string.app_name))
                .setMessage("If you enjoy the app, please take a moment to rate it. Thanks for your support!")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        editor.putBoolean("dontshowagain", true).commit();
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.storeId))));
                    }
                })
                .setNeutralButton("Later", null)
                .setNegativeButton("No, Thanks", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        editor.putBoolean("dontshowagain", true).commit();
                    }
                })
                .show();
    }

    /**
     * Called on launch: unless the user chose never to be asked, it counts the launch, stores
     * the first launch time and shows the dialog once both thresholds are reached.
     * */
    public static void app_launched(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }

        SharedPreferences.Editor editor = prefs.edit();
        long launchCount = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launchCount);

        long firstLaunch = prefs.getLong("date_firstlaunch", 0);
        if (firstLaunch == 0) {
            firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", firstLaunch);
        }
        editor.commit();

        if (launchCount >= LAUNCHES_UNTIL_PROMPT
                && System.currentTimeMillis() >= firstLaunch + DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000) {
            rateDialog(context, editor);
        }
    }
}
