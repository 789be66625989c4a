package fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Classes;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import fenvatix.wwesmackdown.wwevideos.wwf.wrestling.R;

/**
 * Shows the disclaimer on launch until the user agrees, tracked in the "Disclaimer" preferences.
 */
public final class DisclaimerUtils {

    /**
     * Launch count from which the Disclaimer dialog is shown
     * */
    private static final int START_SHOW = 1;

    /**
     * Delay added to the first launch time before
     * the Disclaimer dialog is shown
     * */
    private static final int DAYS_SHOW = 0;

    /**
     * Disclaimer dialog is used to display the
     * information for playing videos.
     * It has one button to agree, which stores the
     * "never show this" flag and closes the dialog.
     * @see #disclaimer_launched(Context)
     * @param editor editor of the "Disclaimer" preferences
     * */
    @SuppressLint("SetTextI18n")
    public static void disclaimerDialog(Context context, final SharedPreferences.Editor editor){
        final Dialog rate_dialog = new Dialog(context);
        rate_dialog.setContentView(R.layout.disclaimer_dialogue_box);
        // Back press and outside taps cannot close it; only Agree dismisses the dialog.
        rate_dialog.setCancelable(false);
        ((TextView) rate_dialog.findViewById(R.id.text1)).setText("WWE Videos HD");
        ((TextView) (rate_dialog). findViewById(R.id.text2)).setText(context.getResources().getString(R.string.disclaimer));
        Button okButton = (Button) rate_dialog.findViewById(R.id.okBtn);
        okButton.setText("Agree");
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Must match the key checked at the start of disclaimer_launched, or the dialog
                // keeps appearing.
                editor.putBoolean("never show this", true);
                // commit writes synchronously, so the flag is saved before the dialog closes.
                editor.commit();
                rate_dialog.dismiss();
            }
        });

        (rate_dialog). show();
        (rate_dialog). getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }


    /**
     * This method is called every time the app launches.
     * Unless the disclaimer has been agreed to, it increases the launch count,
     * stores the first launch time and shows the dialog once
     * {@link #START_SHOW} and {@link #DAYS_SHOW} are reached.
     * */
    public static void disclaimer_launched(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("Disclaimer", Context.MODE_PRIVATE);
        if (prefs.getBoolean("never show this", false)) {
            return;
        }

        SharedPreferences.Editor editor = prefs.edit();
        long launchCount = prefs.getLong("total_count", 0) +1;
        editor.putLong("total_count", launchCount);

        long firstLaunchTime = prefs.getLong("launch_one", 0);
        // 0 means no first launch time has been stored yet.
        if (firstLaunchTime == 0L) {
            firstLaunchTime = System.currentTimeMillis();
            editor.putLong("launch_one", firstLaunchTime);
        }

        // With START_SHOW 1 and DAYS_SHOW 0 this always holds, so the dialog shows on every launch
        // until agreed. DAYS_SHOW is added as milliseconds.
        if (launchCount >= START_SHOW && System.currentTimeMillis() >= firstLaunchTime + DAYS_SHOW) {
            disclaimerDialog(context, editor);
        }
        // Saves the count and first launch time; the dialog's later commit reuses this same
        // editor.
        editor.commit();
    }
}
