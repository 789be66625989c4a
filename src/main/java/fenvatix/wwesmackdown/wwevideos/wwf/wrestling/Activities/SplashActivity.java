package fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Activities;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.a;
import android.support.v7.app.c;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Classes.AppUtils;
import fenvatix.wwesmackdown.wwevideos.wwf.wrestling.R;

/**
 * Entry screen. It checks the network, then READ_PHONE_STATE, then opens MoreApp after
 * SPLASH_TIME. With no network it only offers a close dialog.
 */
public class SplashActivity extends AppCompatActivity {

    //Request code for the phone state permission
    private static final int PERMISSION_REQUEST_PHONE_STATE = 0;


    /**
     * Delay in milliseconds before MoreApp opens: 700 ms.
     */
    public static int SPLASH_TIME = 700;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //setting it for fullscreen
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);

        // Resetting the flag here lets MoreApp run the app rater once after this splash.
        AppUtils.appRaterInt = 0;

        //Check internet connection
        CheckInternetConnection();
    }

    //    Function for checking internet
    public void CheckInternetConnection() {

        // Get Connectivity Manager
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // Details of the currently active default data network
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo() returns null when there is no default network, for example in
        // airplane mode.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();

        //If connection is available call function for next operation
        if (isConnected) {

            PermissionCheck();
        } else {
            //shows no internet alert box

            showNoInternetDialog();
        }
    }

    //Function for alert box when you have no internet
    public void showNoInternetDialog() {
        c.a builder = new c.a(this);
        builder.a(R.string.internetTitle);
        builder.b(R.string.internetDescp);

        // The dialog has no retry. Closing it finishes the splash.
        builder.a("close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        c alert = builder.a();
        alert.show();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

        //checks for the permission granted or not and shows the dialog
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            StartApplication();

        } else {

            // not granted
            c dialog;

            //if a rationale should be shown then shows the permission box again
            if (a.a(this, Manifest.permission.READ_PHONE_STATE)) {

                c.a builder = new c.a(this);
                builder.a(R.string.perTitle1);
                builder.b(R.string.perDescp1);

                builder.a(R.string.perRetry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        a.a(SplashActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE}, PERMISSION_REQUEST_PHONE_STATE);
                    }
                });


                dialog = builder.a();


            } else {//otherwise shows a different dialog that the permission is permanently denied
                c.a builder = new c.a(this);
                builder.a(R.string.perTitle2);
                builder.b(R.string.perDescp2);


                builder.a(R.string.perSetting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        //opens settings so the user can change it
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:fenvatix.wwesmackdown.wwevideos.wwf.wrestling"));
                        startActivity(intent);

                    }
                });

                dialog = builder.a();

                final c alertDialog = dialog;
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {

                    public void onShow(DialogInterface arg0) {
                        // This runs on show because the dialog's child views only exist after it
                        // is displayed.
                        alertDialog.a_5.o.setTextColor(getResources().getColor(R.color.color3));
                    }
                });
            }
            // show it
            dialog.show();

        }
    }

    //Function starting main application
    private void StartApplication() {

        // The runnable is never cancelled, so MoreApp still starts if the splash goes to the
        // background within the 700 ms.
        new Handler().postDelayed(new Runnable() {

            /*
             * Showing splash screen with a timer.
             */

            public void run() {
                // This method will be executed once the timer is over
                // Start the MoreApp activity
                Intent i = new Intent(SplashActivity.this, MoreApp.class);
                startActivity(i);
                // close this activity
                finish();

            }
        }, SPLASH_TIME);

    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Returning here, for example from the settings page, rebuilds the activity so the network
        // and permission checks run again.
        recreate();
    }

    //Function for permission check
    private void PermissionCheck() {
        //gets the permission result it will allow the permission if grant otherwise not
        if (a.a((Context) this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            // Permission has already been granted
            StartApplication();
        } else {

            //if there is no permission then ask from the user for permission
            RequestPhoneStatePermission();
        }
    }

    //Function for requesting permission
    private void RequestPhoneStatePermission() {


        // The READ_PHONE_STATE permission is not granted.

        if (a
                .a(this, Manifest.permission.READ_PHONE_STATE)) {

            // When a rationale is due, the dialog explains first. Retry repeats the request, and
            // its result comes back to onRequestPermissionsResult with code 0.
            c.a builder = new c.a(this);
            builder.a(R.string.perTitle1);
            builder.b(R.string.perDescp1);

            builder.a(R.string.perRetry, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    a.a(SplashActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE}, PERMISSION_REQUEST_PHONE_STATE);
                }
            });


            builder.a().show();

        } else {

            // READ_PHONE_STATE permission has not been granted yet. Request it directly.
            a.a(this, new String[]{Manifest.permission.READ_PHONE_STATE}, PERMISSION_REQUEST_PHONE_STATE);

        }
    }


}
