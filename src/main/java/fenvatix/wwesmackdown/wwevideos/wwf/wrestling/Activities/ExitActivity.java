/*
 * Shows an exit prompt with a banner ad and a three-column grid of other apps built from the
 * "more_apps" data under AppUtils.refMain. onCreate wires everything. The ad is requested only
 * while the count from AppUtils.clkAnalyzer is below 5. The Yes card closes the screen, and the No
 * card opens MoreApp. The grid adapter listens between onStart and onStop, and onDestroy hands
 * appsListener back through mDatabase. When the ad takes the user out of the app, the count goes
 * up by one and a map holding the AppUtils.urlip response, a screen tag and a time value is passed
 * to a node derived from AppUtils.refAnalyzer and this device's id.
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
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.b.b_2;
import com.google.firebase.b.c_2;
import com.google.firebase.b.e_2;
import com.google.firebase.b.p;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Classes.AppUtils;
import fenvatix.wwesmackdown.wwevideos.wwf.wrestling.R;

public class ExitActivity extends AppCompatActivity {
    private AdView bannerAd;
    private String deviceId;
    CardView yesBtn, noBtn;
    /**
     * Holds the listener returned by the call in addUserChangeListener, so that onDestroy can hand
     * back that same instance rather than a new one.
     */
    private p appsListener;

    // FireBase Variables
    public e_2 mDatabase;

    public RecyclerView mAppsList;
    public ProgressBar mLoadingProgress;
    /**
     * Created at the end of onCreate. onStart and onStop call it, which relies on onCreate having
     * run first.
     */
    private FirebaseRecyclerAdapter<fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Classes.AppModel, AppViewHolder> mFirebaseRecyclerAdapter;

    /**
     * Each onDataChange hides the spinner that onCreate made visible. onCancelled does nothing, so
     * in that case the spinner stays on screen.
     */
    private void addUserChangeListener() {
        appsListener = mDatabase.a("more_apps").a(new p() {
            @Override
            public void onDataChange(b_2 dataSnapshot) {
                mLoadingProgress.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onCancelled(c_2 error) {

            }
        });
    }


    /**
     * Left empty so the back key does nothing, and the user must pick Yes or No to leave this
     * screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        deviceId = AppUtils.getDeviceId(this);
        bannerAd = (AdView) findViewById(R.id.bannerAd);
        // With a stored count of 4 an ad is requested. At 5 or more no request is made and the
        // banner stays empty, though the listener below is still attached.
        if (AppUtils.clkAnalyzer(this) < 5) {
            AdRequest adRequest = new AdRequest.Builder().a();
            bannerAd.a(adRequest);
        }
        // Starts this activity again with FLAG_ACTIVITY_CLEAR_TOP and finishes the current
        // instance, so onCreate runs afresh and repeats the ad-count check.
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Intent intent = new Intent(ExitActivity.this, ExitActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();

            }

            @Override
            public void onAdLeftApplication() {
                // Counts this ad click: for example a stored 4 becomes 5 and is passed to
                // ClEditor, so a later clkAnalyzer value of 5 would make onCreate skip ad
                // requests.
                int clkcnt = AppUtils.clkAnalyzer(ExitActivity.this);
                clkcnt++;
                AppUtils.ClEditor(ExitActivity.this, clkcnt);
                // A new Volley queue is built on each click rather than shared.
                RequestQueue queue = Volley.newRequestQueue(ExitActivity.this);
                // Derived from AppUtils.refAnalyzer and deviceId, which onCreate set before any ad
                // callback could fire. It is final so the nested callbacks can use it.
                final e_2 analyzerDatabase = AppUtils.refAnalyzer.a(deviceId).a();
                // The record is written only after the request to AppUtils.urlip answers. A failed
                // request goes to the empty error handler, and nothing is recorded.
                StringRequest request = new StringRequest(AppUtils.urlip, new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        // The map is built only inside onDataChange of the listener passed to
                        // analyzerDatabase.b, so nothing is sent until that callback fires.
                        // Trimming drops surrounding whitespace, such as a trailing newline, from
                        // the response.
                        p listener = new p() {
                            @Override
                            public void onDataChange(b_2 dataSnapshot) {
                                HashMap dt = new HashMap();
                                dt.put("ip", response.trim());
                                // The tag "(B2)Exit" tells these records apart from HomeDetail's
                                // "(B1)HomeDetail".
                                dt.put("screen", "(B2)Exit");
                                dt.put("time", com.google.firebase.b.m.a);
                                analyzerDatabase.a(dt).a(new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(Task<Void> task) {

                                    }
                                });
                            }

                            @Override
                            public void onCancelled(c_2 databaseError) {

                            }
                        };
                        analyzerDatabase.b(listener);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
                queue.add(request);
            }
        });

        // Yes only finishes this screen, while No opens MoreApp and then finishes, so neither
        // choice leaves ExitActivity behind.
        yesBtn = (CardView) findViewById(R.id.btnYes);
        noBtn = (CardView) findViewById(R.id.btnNo);
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExitActivity.this.finish();
            }
        });
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ExitActivity.this, MoreApp.class);
                startActivity(intent);
                ExitActivity.this.finish();
            }
        });

        /* Firebase database */
        mLoadingProgress = (ProgressBar) findViewById(R.id.loadingAppsProgress);
        // The spinner is shown before the listener is attached, so it stays visible until the
        // first onDataChange hides it.
        mLoadingProgress.setVisibility(View.VISIBLE);
        mDatabase = AppUtils.refMain.a("more_apps");
        mDatabase.c();
        addUserChangeListener();
        mAppsList = (RecyclerView) findViewById(R.id.appsList);
        // The grid gets its own query built from refMain rather than from mDatabase, and its rows
        // are mapped to AppModel.
        com.google.firebase.b.l appQuery = AppUtils.refMain.a("more_apps").d();
        mAppsList.setHasFixedSize(true);
        // Three columns per row. setHasFixedSize above tells the RecyclerView that item changes do
        // not alter its own size.
        mAppsList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        com.firebase.ui.database.e options = new com.firebase.ui.database.e.a<fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Classes.AppModel>()
                .a(appQuery, fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Classes.AppModel.class).a();
        // Each bind sets the logo and name and replaces the row's click listener, so a recycled
        // view opens the link of the model it now shows.
        mFirebaseRecyclerAdapter = new FirebaseRecyclerAdapter<fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Classes.AppModel, AppViewHolder>(options) {
            @Override
            protected void onBindViewHolder(AppViewHolder holder, int position,
                    final fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Classes.AppModel model) {
                /* Data Fetching */
                holder.setAppLogo(getApplicationContext(), model.getAppLogo());
                holder.setAppName(model.getAppName());
                /* On Click Listener */
                holder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The URI opened is the devId string resource with the model's appLink
                        // appended, sent as an ACTION_VIEW intent.
                        String appLink = model.getAppLink();
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(getString(R.string.devId) + appLink)));
                    }
                });
            }

            @Override
            public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // attachToRoot is false because the RecyclerView adds the row view itself.
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_app_list, parent, false);
                return new AppViewHolder(itemView);
            }
        };

        mAppsList.setAdapter(mFirebaseRecyclerAdapter);
    }

    // Holds one row of the apps list

    public static final class AppViewHolder extends RecyclerView.ViewHolder {
        /**
         * The inflated row. Each setter looks up appLogo or appName inside it on every call, and
         * the click listener is set on it.
         */
        View mView;

        public AppViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
        }

        /**
         * fit() makes Picasso scale the loaded image to the ImageView's measured size.
         */
        public final void setAppLogo(Context context, String uri) {
            ImageView mPic = (ImageView) mView.findViewById(R.id.appLogo);
            Picasso.with(context).load(uri).fit().into(mPic);
        }

        public final void setAppName(String appName) {
            TextView mName = (TextView) mView.findViewById(R.id.appName);
            mName.setText(appName);
            // Selected state is what lets a TextView with marquee ellipsizing scroll, so a long
            // name can move if the row layout uses it.
            mName.setSelected(true);
        }
    }

    @Override
    public void onDestroy() {
        // Hands appsListener back through the same "more_apps" call used in addUserChangeListener,
        // before super.onDestroy runs. bannerAd is null-checked before its c() call.
        mDatabase.a("more_apps").c(appsListener);
        if (bannerAd != null) {
            bannerAd.c();
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Listening starts each time the screen becomes visible. The adapter exists by then
        // because onCreate runs before onStart.
        mFirebaseRecyclerAdapter.startListening();
    }

    @Override
    public void onStop() {
        super.onStop();
        // onStart listens again.
        mFirebaseRecyclerAdapter.stopListening();
    }
}
