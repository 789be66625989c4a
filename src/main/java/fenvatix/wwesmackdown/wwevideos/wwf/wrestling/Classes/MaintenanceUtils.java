package fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Classes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Shown when the database refuses a read: tells the user the service is under maintenance and
 * closes the screen that asked.
 */
public final class MaintenanceUtils {

    public void underMaintenance(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Under Maintenance")
                .setMessage("The service is under maintenance. Please try again later.")
                .setCancelable(false)
                .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        activity.finish();
                    }
                })
                .show();
    }
}
