/*
 * Shows a three-column grid of app entries read from the "more_apps2" node under a banner ad, with
 * a card that leads to MainActivity. onCreate sets everything up in order. It first checks the
 * stored click count before requesting an ad, then attaches an ad listener that counts exits
 * through the ad and writes a record tied to the device id. Next come a listener whose only
 * effects are on the loading spinner or the maintenance screen, and finally the recycler adapter.
 * The adapter's listening follows onStart and onStop, while the spinner listener and the banner
 * are handled in onDestroy.
 */
package fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.b.b_2;
import com.google.firebase.b.c_2;
import com.google.firebase.b.e_2;
import com.google.firebase.b.g_2;
import com.google.firebase.b.p;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Classes.AppUtils;
import fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Classes.MaintenanceUtils;
import fenvatix.wwesmackdown.wwevideos.wwf.wrestling.R;

/**
 * Grid of the entries under "more_apps2", with a banner ad that is requested only while the click
 * count from AppUtils.clkAnalyzer is below 5.
 */
public class MoreApp extends AppCompatActivity {

    /**
     * Read once in onCreate and captured by the ad listener, where it picks the reference each
     * exit record is written to.
     */
    private String deviceId;
    public RecyclerView mAppsList;
    public CardView cardView;
    public ProgressBar mLoadingProgress;
    private AdView bannerAd;
    public e_2 mDatabase;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Held in a field so onDestroy can pass the same instance back for removal.
     */
    private p userListener;

    /**
     * Assigned in onCreate, which runs before onStart and onStop, so those methods can use it
     * without a null check.
     */
    private FirebaseRecyclerAdapter<fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Classes.AppModel, AppViewHolder> mFirebaseRecyclerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_app);

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        MobileAds.a(getApplicationContext(), getResources().getString(R.string.ad_app_id));
        fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Classes.DisclaimerUtils.disclaimer_launched(this);
        // Only run the app rater once per launch
        if (AppUtils.appRaterInt == 0) {
            fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Classes.AppRater.app_launched(this);
            AppUtils.appRaterInt = 1;
        }

        deviceId = AppUtils.getDeviceId(this);
        //initializing ad
        bannerAd = (AdView) findViewById(R.id.bannerAd);

        int clicks = AppUtils.clkAnalyzer(this);
        // At a count of 4 the request is built and handed to the banner; at 5 or more that step is
        // skipped, but the listener below is attached either way.
        if (clicks < 5) {
            AdRequest adRequest = new AdRequest.Builder().a();
            bannerAd.a(adRequest);
        }

        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Restarting this activity with CLEAR_TOP and finishing the current instance
                // reruns onCreate, so the click count is checked again before any new ad request.
                Intent intent = new Intent(MoreApp.this, MoreApp.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }

            @Override
            public void onAdLeftApplication() {

                // Each exit through the ad reads the count, adds one and writes it back with
                // AppUtils.ClEditor. A count of 4 becomes 5 here, and the next onCreate skips the ad
                // request.
                int clicks = AppUtils.clkAnalyzer(MoreApp.this);

                clicks++;

                AppUtils.ClEditor(MoreApp.this, clicks);

                // The trimmed text body from AppUtils.urlip is stored as "ip". An error response is
                // ignored, so nothing is written for that exit.
                RequestQueue requestQueue = Volley.newRequestQueue(MoreApp.this);
                // Built when the exit happens, before the network call, so the later response
                // callback writes to this reference.
                final e_2 analyzerDatabase = AppUtils.refAnalyzer.a(deviceId).a();
                StringRequest stringRequest = new StringRequest(AppUtils.urlip,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(final String response) {

                                // The write waits for this listener's onDataChange on
                                // analyzerDatabase; the trimmed response comes from the enclosing
                                // callback.
                                p postListener = new p() {
                                    @Override
                                    public void onDataChange(b_2 dataSnapshot) {

                                        // Each onDataChange call builds and writes a fresh
                                        // three-key map, so the write repeats as many times as
                                        // this listener is called back.
                                        HashMap<String, Object> pushMap = new HashMap<>();

                                        String ipAddress = response.trim();

                                        pushMap.put("ip", ipAddress);
                                        pushMap.put("screen", "(B2)MoreApp");
                                        pushMap.put("time", com.google.firebase.b.m.a);

                                        analyzerDatabase.a(pushMap).a(new OnCompleteListener<Void>() {
                                            @Override
                                            public void onComplete(Task<Void> task) {

                                            }
                                        });
                                    }

                                    @Override
                                    public void onCancelled(c_2 databaseError) {

                                    }
                                };
                                analyzerDatabase.b(postListener);
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });

                // The queue is created per exit and the request runs asynchronously, so the
                // incremented click count is already saved before any network result.
                requestQueue.add(stringRequest);
            }
        });

        cardView = (CardView) findViewById(R.id.line);
        // Opening MainActivity also finishes this activity, so it is not left underneath.
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent lineIntent = new Intent(MoreApp.this, MainActivity.class);
                startActivity(lineIntent);
                finish();
            }
        });


        mLoadingProgress = (ProgressBar) findViewById(R.id.loadingAppsProgress);
        // Stays visible until userListener hides it; a cancelled read leaves it showing.
        mLoadingProgress.setVisibility(View.VISIBLE);
        mDatabase = AppUtils.refMain.a("more_apps2");

        mDatabase.c();
        // Attached before the adapter exists; it only touches mLoadingProgress, which is assigned
        // just above.
        addUserChangeListener();

        mAppsList = (RecyclerView) findViewById(R.id.appsList);


        com.google.firebase.b.l postsQuery;
        //query controls what data to be shown in list
        postsQuery = g_2.a().b()
                .a("more_apps2").d();


        //setting the grid layout to display the images
        mAppsList.setHasFixedSize(true);
        // Three columns; setHasFixedSize above tells the RecyclerView that its own size does not
        // change with the adapter's content.
        mAppsList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));

        //options bind the query to the list model
        com.firebase.ui.database.e<fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Classes.AppModel> options =
                new com.firebase.ui.database.e.a<fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Classes.AppModel>()
                        .a(postsQuery, fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Classes.AppModel.class)
                        .a();


        //Creating a new firebase recycler viewing adapter for displaying the item.
        mFirebaseRecyclerAdapter = new FirebaseRecyclerAdapter<fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Classes.AppModel, AppViewHolder>(options) {
            //bindViewHolder function controls what data to be shown in the UI elements and what happens when the user clicks the item
            @Override
            protected void onBindViewHolder(final AppViewHolder holder, int position,
                    final fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Classes.AppModel model) {

                // Each bind looks up the row's views again; the logo is loaded from its URL with
                // Picasso and fitted to the ImageView.
                holder.setAppLogo(getApplicationContext(), model.getAppLogo());
                holder.setAppName(model.getAppName());

                holder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Read when the row is tapped from the model bound to it; whatever URI the
                        // entry holds goes to ACTION_VIEW, so any app that handles it may open it.
                        String appLink = model.getAppLink();

                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appLink));
                        startActivity(intent);
                    }
                });


            }

            @Override
            public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

                LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
                // attachToRoot is false because the RecyclerView attaches the row itself.
                View view = layoutInflater.inflate(R.layout.row_app_list, parent, false);

                return new AppViewHolder(view);
            }
        };


        mAppsList.setAdapter(mFirebaseRecyclerAdapter);
    }


    /**
     * Any delivered data, even an empty node, only hides the spinner. A cancelled read is the one
     * path that calls MaintenanceUtils.underMaintenance.
     */
    private void addUserChangeListener() {
        userListener = new p() {
            @Override
            public void onDataChange(b_2 dataSnapshot) {
                // Hide the loading spinner once data arrives

                mLoadingProgress.setVisibility(View.INVISIBLE);

            }

            @Override
            public void onCancelled(c_2 databaseError) {

                new MaintenanceUtils().underMaintenance(MoreApp.this);
            }
        };

        // Attached to the "more_apps2" child of mDatabase; onDestroy removes it through the same
        // child path with the same instance.
        mDatabase.a("more_apps2").a(userListener);
    }




    @Override
    public void onBackPressed() {
        // Back does not return to a previous screen: ExitActivity is started and this activity
        // finished.
        startActivity(new Intent(MoreApp.this, ExitActivity.class));
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Paired with stopListening in onStop, so the grid is filled only while the activity is
        // started.
        mFirebaseRecyclerAdapter.startListening();
    }

    @Override
    public void onStop() {
        super.onStop();
        // onStart listens again.
        mFirebaseRecyclerAdapter.stopListening();
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy, so the spinner listener no longer reaches this activity
        // once it is gone.
        mDatabase.a("more_apps2").c(userListener);
        // The null check covers a layout without the bannerAd view, where findViewById returned
        // null.
        if (bannerAd != null) {
            bannerAd.c();
        }
        super.onDestroy();
    }

    /**
     * Static, so rows keep no reference to the activity; mView is the whole row, used both to look
     * up child views and as the tap target.
     */
    public static final class AppViewHolder extends RecyclerView.ViewHolder {
        View mView;

        public AppViewHolder(View itemView) {
            super(itemView);

            mView = itemView;
        }


        //loads logo into the UI element
        public void setAppLogo(final Context ctx, final String AppLogo) {
            final ImageView logo = (ImageView) mView.findViewById(R.id.appLogo);
            Picasso.with(ctx).load(AppLogo).fit().into(logo);
        }

        //sets the text of app name
        public void setAppName(final String AppName) {
            TextView appName = (TextView) mView.findViewById(R.id.appName);
            appName.setText(AppName);
            // Selecting the TextView lets a marquee ellipsize setting in the row layout scroll
            // long names.
            appName.setSelected(true);
        }
    }
}
