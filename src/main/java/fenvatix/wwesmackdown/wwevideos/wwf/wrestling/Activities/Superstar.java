/*
 * Shows a scrolling list of videos for one name passed in the launching intent, with native ad
 * rows mixed in, and shows interstitial ads from two networks on some navigation clicks. onCreate
 * reads the intent extras, sets up both interstitials and the views, takes mDatabase from the
 * name, then calls addUserChangeListener, whose onChildAdded callback appends each video to
 * arrayList and resets the RecyclerView adapter. SuperstarAdapter draws non-null entries as video
 * rows and null entries as native ad rows. Per-network click counts from AppUtils gate every
 * interstitial load and show. Interstitial clicks raise their network's count, and every ad click,
 * native included, sends a record holding a fetched IP and a screen tag under deviceId.
 */
package fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.b.a_2;
import com.google.firebase.b.b_2;
import com.google.firebase.b.c_2;
import com.google.firebase.b.e_2;
import com.google.firebase.b.g_2;
import com.google.firebase.b.p;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Classes.AppUtils;
import fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Classes.MaintenanceUtils;
import fenvatix.wwesmackdown.wwevideos.wwf.wrestling.R;

public class Superstar extends AppCompatActivity {

    /**
     * Set in onCreate from the name extra; addUserChangeListener attaches to it and onDestroy
     * detaches from it, so both rely on onCreate having run first.
     */
    public e_2 mDatabase;
    public RecyclerView myRecycleView;
    public TextView toobarTitle;
    /**
     * Shared with every SuperstarAdapter built in onChildAdded: the adapter keeps this same list
     * object, so entries added later are seen by it. A null entry marks a native ad row.
     */
    ArrayList<fenvatix.wwesmackdown.wwevideos.wwf.wrestling.models.Video> arrayList=new ArrayList<>();
    FloatingActionButton searchBtn;
    public ImageView bkBtn;
    public ProgressBar mLoadingProgress;
    private InterstitialAd fbInterstitialAd;
    private com.google.android.gms.ads.InterstitialAd adMobInterstitial;

    /**
     * Filled by getDeviceId in onCreate and read later by all three click handlers as the child
     * under which click records are written.
     */
    private String deviceId;
    /**
     * Kept so that onDestroy can pass the exact listener instance back to mDatabase.c.
     */
    private a_2 childListener;

    /**
     * Clears the list before attaching, so a new listener starts from an empty list instead of
     * adding to rows already there.
     */
    private void addUserChangeListener() {

        arrayList.clear();

        childListener = mDatabase.a(new a_2() {
            @Override
            public void onChildAdded(b_2 dataSnapshot, String s) {
                fenvatix.wwesmackdown.wwevideos.wwf.wrestling.models.Video video = dataSnapshot.a(fenvatix.wwesmackdown.wwevideos.wwf.wrestling.models.Video.class);
                // The spinner is hidden when the first child arrives and stays hidden; if no child
                // ever arrives it stays visible.
                mLoadingProgress.setVisibility(View.INVISIBLE);
                // posn must parse as an int, or Integer.parseInt throws NumberFormatException
                // inside this callback.
                int posn= Integer.parseInt(dataSnapshot.b.b());

                String vImag = dataSnapshot.a(fenvatix.wwesmackdown.wwevideos.wwf.wrestling.models.Video.class).getUrl();
                String vTitle = dataSnapshot.a(fenvatix.wwesmackdown.wwevideos.wwf.wrestling.models.Video.class).getTitle();


                video.setUrl(vImag);
                video.setTitle(vTitle);

                // every seventh entry is preceded by a native ad slot
                if (posn % 7 == 0){
                    // Worked example: with numeric positions 0 to 8 arriving in order the list
                    // becomes null, v0 to v6, null, v7, v8, which is 11 entries, since both 0 and
                    // 7 pass the modulo test.
                    arrayList.add(null);
                }
                arrayList.add(video);


                // A new adapter is built on every added child over the same list, so the
                // RecyclerView rebinds all rows each time one child arrives.
                SuperstarAdapter adapter = new SuperstarAdapter(Superstar.this, arrayList);
                myRecycleView.setAdapter(adapter);
            }

            // Changes, removals and moves are ignored, so while the activity lives the list only
            // grows.
            @Override
            public void onChildChanged(b_2 dataSnapshot, String s) {

            }

            @Override
            public void onChildRemoved(b_2 dataSnapshot) {

            }

            @Override
            public void onChildMoved(b_2 dataSnapshot, String s) {

            }

            @Override
            public void onCancelled(c_2 databaseError) {
                // A cancelled listener hands the screen to MaintenanceUtils instead of leaving the
                // spinner running.
                new MaintenanceUtils().underMaintenance(Superstar.this);
            }
        });

    }

    /**
     * On API 26 and above the IMEI is read, and below that the older device id. If the result is
     * null, or the read is refused with a SecurityException, Build.SERIAL is returned instead.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getDeviceId(Context context) {

        TelephonyManager TelephonyMgr = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                deviceId = TelephonyMgr.getImei();
            }
            else {
                deviceId = TelephonyMgr.getDeviceId();
            }
        } catch (SecurityException e) {
            deviceId = null;
        }

        if (deviceId != null) {
            return deviceId;
        }
        else {
            return Build.SERIAL;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_detail);

        // The same name is used both to pick mDatabase and as the extra handed to SearchActivity.
        final String superStarName = getIntent().getStringExtra("sName");

        deviceId = getDeviceId(this);

        // Read once here for the first AdMob load only; onAdClosed reads the count again before
        // each reload.
        int clkAnalyzer= AppUtils.clkAnalyzer(this);

        adMobInterstitial =new com.google.android.gms.ads.InterstitialAd(this);
        adMobInterstitial.a(getResources().getString(R.string.gInterstitialAd2));

        // Example: with a stored count of 4 an ad is requested; a click raises the count to 5, and
        // after that onAdClosed no longer requests a new one.
        if (clkAnalyzer < 5){
            AdRequest adRequest = new AdRequest.Builder().a();
            adMobInterstitial.a(adRequest);
        }

        adMobInterstitial.a(new AdListener() {

            @Override
            public void onAdClicked() {

                // The stored count is read, raised by one and written back, so each click moves
                // the AdMob count toward the limit of 5 checked by every AdMob load and show.
                int analyz = AppUtils.clkAnalyzer(Superstar.this) + 1;

                AppUtils.ClEditor(Superstar.this, analyz);

                // A new request queue is made for every click.
                RequestQueue requestQueue = Volley.newRequestQueue(Superstar.this);
                // Each click writes to its own new record, even when clicks overlap.
                final e_2 analyzerDatabase = AppUtils.refAnalyzer.a(deviceId).a();
                // The response body from AppUtils.urlip is trimmed and stored as "ip". Nothing is written
                // if the request fails.
                StringRequest stringRequest = new StringRequest(AppUtils.urlip, new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        // The record is written only inside onDataChange, so it needs both a
                        // successful HTTP response and a callback from the listener passed to
                        // analyzerDatabase.b.
                        p valueEventListener = new p() {
                            @Override
                            public void onDataChange(b_2 dataSnapshot) {
                                HashMap<String, Object> userData = new HashMap<>();
                                userData.put("ip", response.trim());
                                // The screen tag is different in each of the three click handlers,
                                // so their records can be told apart.
                                userData.put("screen", "SStar(I2)");
                                userData.put("time", com.google.firebase.b.m.a);
                                analyzerDatabase.a(userData).a(new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(Task<Void> task) {

                                    }
                                });
                            }

                            @Override
                            public void onCancelled(c_2 databaseError) {

                            }
                        };
                        analyzerDatabase.b(valueEventListener);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
                requestQueue.add(stringRequest);

            }

            @Override
            public void onAdClosed() {
                // Reloading only while under 5 means that once the AdMob count reaches 5, this
                // activity loads no further AdMob interstitial.
                if (AppUtils.clkAnalyzer(Superstar.this) < 5) {
                    AdRequest adRequest = new AdRequest.Builder().a();
                    adMobInterstitial.a(adRequest);
                }
            }
        });

        // The Facebook interstitial is gated by its own count, clkAnalyzerFB, kept apart from the
        // AdMob count.
        fbInterstitialAd = new InterstitialAd(this, getResources().getString(R.string.fbInter));
        fbInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Same limit as AdMob: when the Facebook count is 5 or more, a dismissed ad is not
                // replaced.
                if (AppUtils.clkAnalyzerFB(Superstar.this) < 5) {
                    fbInterstitialAd.loadAd();
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

                // Read, raised by one and written back, like the AdMob click count but in the
                // Facebook counter.
                int clkfb = AppUtils.clkAnalyzerFB(Superstar.this) + 1;

                AppUtils.ClEditorFB(Superstar.this, clkfb);

                RequestQueue requestQueue = Volley.newRequestQueue(Superstar.this);
                final e_2 analyzerDatabase = AppUtils.refAnalyzer.a(deviceId).a();
                // Same request, listener and write sequence as the AdMob click handler, differing
                // only in the screen tag.
                StringRequest stringRequest = new StringRequest(AppUtils.urlip, new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        p valueEventListener = new p() {
                            @Override
                            public void onDataChange(b_2 dataSnapshot) {
                                HashMap<String, Object> userData = new HashMap<>();
                                userData.put("ip", response.trim());
                                userData.put("screen", "SStar(IFb)");
                                userData.put("time", com.google.firebase.b.m.a);
                                analyzerDatabase.a(userData).a(new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(Task<Void> task) {

                                    }
                                });
                            }

                            @Override
                            public void onCancelled(c_2 databaseError) {

                            }
                        };
                        analyzerDatabase.b(valueEventListener);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
                requestQueue.add(stringRequest);

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        // The first Facebook load is gated here, and every later one by onInterstitialDismissed.
        if (AppUtils.clkAnalyzerFB(this) < 5) {
            fbInterstitialAd.loadAd();
        }

        // The spinner is shown before the listener is attached and is hidden by the first
        // onChildAdded.
        mLoadingProgress=(ProgressBar) findViewById(R.id.loadingProgress);
        mLoadingProgress.setVisibility(View.VISIBLE);

        searchBtn=(FloatingActionButton) findViewById(R.id.searchBtn);
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i1 = new Intent(Superstar.this,SearchActivity.class);
                i1.putExtra("fragmentName",superStarName);
                Superstar.this.startActivity(i1);

                // AdMob takes priority: while its count is under 5 only AdMob is tried, and if it
                // isn't ready nothing shows. Facebook is tried only once the AdMob count is 5 or
                // more, and with both counts at 5 or more no interstitial is shown.
                int clkAdMob= AppUtils.clkAnalyzer(Superstar.this);
                int clkfb= AppUtils.clkAnalyzerFB(Superstar.this);

                if (clkAdMob < 5) {
                    if (adMobInterstitial.a.a()) {
                        adMobInterstitial.a.c();
                    }
                }
                else if (clkfb < 5) {
                    if (fbInterstitialAd.isAdLoaded()){
                        fbInterstitialAd.show();
                    }
                }

            }
        });

        String toolbarTitleText=getIntent().getStringExtra("toobarTitle");
        toobarTitle = (TextView) findViewById(R.id.toolBarTitle);
        toobarTitle.setText(toolbarTitleText);

        bkBtn=(ImageView) findViewById(R.id.backBtn);
        bkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onBackPressed is followed by finish, so the activity is closed even if the back
                // handling alone would not close it.
                Superstar.this.onBackPressed();
                finish();
            }
        });

        mDatabase = g_2.a().b().a(superStarName);
        mDatabase.c();

        myRecycleView=(RecyclerView) findViewById(R.id.homeRecyclerView);
        myRecycleView.setHasFixedSize(true);
        // Reverse layout draws index 0 at the bottom, so entries added later sit above earlier
        // ones.
        LinearLayoutManager llm= new LinearLayoutManager(getApplicationContext());
        llm.setReverseLayout(true);
        llm.setStackFromEnd(true);
        myRecycleView.setLayoutManager(llm);

        // Called last because its callback uses mLoadingProgress and myRecycleView, which must
        // already be set.
        addUserChangeListener();

    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Returning to this screen rebuilds the activity, so onCreate runs again, the list reloads
        // and a new listener is attached.
        recreate();
    }

    @Override
    public void onDestroy() {
        // The recreated activity adds its own listener, so this one must stop with this activity.
        mDatabase.c(childListener);
        super.onDestroy();
    }

    /**
     * Uses two view types, decided only by whether an entry is null; item and ad rows share
     * BaseViewHolder so onCreateViewHolder can return either.
     */
    public final class SuperstarAdapter extends RecyclerView.Adapter<Superstar.SuperstarAdapter.BaseViewHolder> {

        /**
         * View type codes: ITEM for video rows and BANNER_AD for null entries, which are shown as
         * native ads.
         */
        int ITEM = 0;
        int BANNER_AD = 1;

        Context context;
        private ArrayList<fenvatix.wwesmackdown.wwevideos.wwf.wrestling.models.Video> arrayList;

        public SuperstarAdapter(Context context, ArrayList<fenvatix.wwesmackdown.wwevideos.wwf.wrestling.models.Video> arrayList) {
            this.context = context;
            this.arrayList = arrayList;
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Example: in the list null, v0, v1, position 0 is BANNER_AD and positions 1 and 2 are
            // ITEM.
            return (arrayList.get(position) == null) ? BANNER_AD : ITEM;
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == ITEM) {
                return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_home_layout, parent, false));
            } else if (viewType == BANNER_AD) {
                return new BannerAdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adlayoutnative, parent, false));
            }
            return null;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, final int position) {
            if (holder.getItemViewType() == ITEM) {
                // Never null here, because only non-null entries get the ITEM type.
                final fenvatix.wwesmackdown.wwevideos.wwf.wrestling.models.Video model = arrayList.get(position);
                ((ItemViewHolder) holder).setTitle(model.getTitle());
                ((ItemViewHolder) holder).setThumb(model.getUrl());


                ((ItemViewHolder) holder).mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The url field serves as both videoUrl and videoThumb, matching setThumb,
                        // which treats the same value as an id inside an image address.
                        String videoUrl = model.getUrl();
                        String videoName = model.getTitle();
                        String videoThumb = model.getUrl();
                        Intent intent = new Intent(Superstar.this, HomeDetail.class);
                        intent.putExtra("videoUrl", videoUrl);
                        intent.putExtra("videoName", videoName);
                        intent.putExtra("videoThumb", videoThumb);
                        Superstar.this.startActivity(intent);

                        int clkds= AppUtils.clkAnalyzer(Superstar.this);
                        int clkfb= AppUtils.clkAnalyzerFB(Superstar.this);

                        // Positions count ad rows too. With null at 0 and 8, position 4 is v3 and
                        // position 12 is v10; those clicks can show an interstitial, position 8 is
                        // an ad row, and position 0 is excluded outright. Priority follows the
                        // search button: AdMob first, Facebook only once the AdMob count reaches
                        // 5.
                        if (position != 0 && position %4 == 0 && clkds < 5) {
                            if (adMobInterstitial.a.a()) {
                                adMobInterstitial.a.c();
                            }
                        }
                        else if (position != 0 && position % 4 == 0 && clkfb < 5) {
                            if (fbInterstitialAd.isAdLoaded()){
                                fbInterstitialAd.show();
                            }
                        }
                    }
                });
            }

            else if (holder.getItemViewType() == BANNER_AD) {
                //get our ad view holder
                final BannerAdViewHolder adViewHolder = (BannerAdViewHolder) holder;
                // Instantiate a NativeAd object.
                // Each bind of an ad row creates a new NativeAd; the row keeps its own, so an ad
                // still loading for an earlier row fills that row.
                final com.facebook.ads.NativeAd nativeAd = new com.facebook.ads.NativeAd(Superstar.this, getResources().getString(R.string.nativeBig));
                // The listener is bound to this bind's nativeAd and adViewHolder, so a load that
                // finishes later fills the row captured here.
                nativeAd.setAdListener(new com.facebook.ads.NativeAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                        // Only this row's own ad may fill it.
                        if (nativeAd == null || nativeAd != ad) {
                            return;
                        }

                        if (nativeAd != null) {
                            // Clears any earlier view registration of this NativeAd before
                            // registerViewForInteraction binds it again below.
                            nativeAd.unregisterView();
                        }

                        // Add the AdChoices icon
                        LinearLayout adChoicesContainer = adViewHolder.ad_choices_container;
                        AdChoicesView adChoicesView = new AdChoicesView(Superstar.this, nativeAd, true);
                        adChoicesContainer.removeAllViews();
                        adChoicesContainer.addView(adChoicesView);
                        //other fields
                        adViewHolder.native_ad_social_context.setText(nativeAd.getAdSocialContext());
                        adViewHolder.native_ad_body.setText(nativeAd.getAdBody());
                        adViewHolder.native_ad_call_to_action.setText(nativeAd.getAdCallToAction());

                        // Only these three views react to taps on the ad; the social context and
                        // body text are left out of the list.
                        List<View> clickableView = new ArrayList<>();
                        clickableView.add(adViewHolder.ad_choices_container);
                        clickableView.add(adViewHolder.native_ad_media);
                        clickableView.add(adViewHolder.native_ad_call_to_action);


                        nativeAd.registerViewForInteraction(adViewHolder.nativeAdContainer, adViewHolder.native_ad_media, clickableView);
                    }


                    @Override
                    public void onAdClicked(Ad ad) {

                        // Apart from the fixed URL and its tag, this follows the same request,
                        // listener and write sequence as the interstitial click handlers.
                        RequestQueue requestQueue = Volley.newRequestQueue(Superstar.this);
                        final e_2 analyzerDatabase = AppUtils.refAnalyzer.a(deviceId).a();
                        // This handler reads the IP from its own fixed URL instead of AppUtils.urlip. It
                        // does not change either click count, so native ads are shown whatever the
                        // counts are.
                        StringRequest stringRequest = new StringRequest("http://checkip.amazonaws.com/", new Response.Listener<String>() {
                            @Override
                            public void onResponse(final String response) {
                                p valueEventListener = new p() {
                                    @Override
                                    public void onDataChange(b_2 dataSnapshot) {
                                        HashMap<String, Object> userData = new HashMap<>();
                                        userData.put("ip", response.trim());
                                        userData.put("screen", "SStar(FbNat)");
                                        userData.put("time", com.google.firebase.b.m.a);
                                        analyzerDatabase.a(userData).a(new OnCompleteListener<Void>() {
                                            @Override
                                            public void onComplete(Task<Void> task) {

                                            }
                                        });
                                    }

                                    @Override
                                    public void onCancelled(c_2 databaseError) {

                                    }
                                };
                                analyzerDatabase.b(valueEventListener);
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {

                            }
                        });
                        requestQueue.add(stringRequest);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onMediaDownloaded(Ad ad) {

                    }
                });

                // Request an ad
                nativeAd.loadAd();
            }
        }

        //view holder for video rows
        final class ItemViewHolder extends BaseViewHolder {

            /**
             * The whole row view, used both to find the thumbnail and title views and as the tap
             * target set in onBindViewHolder.
             */
            View mView;

            public ItemViewHolder(View itemView) {
                super(itemView);
                mView = itemView;
            }

            public void setThumb(String imgUrl) {
                // The value is placed as an id inside a fixed thumbnail address; fit() makes
                // Picasso scale the image to the ImageView's measured size.
                String imgLink = "https://img.youtube.com/vi/" + imgUrl + "/hqdefault.jpg";
                ImageView imageView = (ImageView) mView.findViewById(R.id.thumbImg);
                Picasso.with(context).load(imgLink).fit().into(imageView);
            }

            public void setTitle(String videoName) {
                TextView title = (TextView) mView.findViewById(R.id.videoTitle);
                title.setText(videoName);
                title.setSelected(true);
            }

        }

        // view holder for Ads
        final class BannerAdViewHolder extends BaseViewHolder {

            /**
             * Looked up once in the constructor, so each onAdLoaded fills these views without new
             * lookups.
             */
            private RelativeLayout nativeAdContainer;
            private LinearLayout ad_choices_container;
            private TextView native_ad_social_context;
            private TextView native_ad_body;
            private MediaView native_ad_media;
            private Button native_ad_call_to_action;

            BannerAdViewHolder(View itemView) {
                super(itemView);
                nativeAdContainer = (RelativeLayout) itemView.findViewById(R.id.native_ad_container);
                ad_choices_container = (LinearLayout) itemView.findViewById(R.id.ad_choices_container);
                native_ad_social_context = (TextView) itemView.findViewById(R.id.native_ad_social_context);
                native_ad_body = (TextView) itemView.findViewById(R.id.native_ad_body);
                native_ad_media = (MediaView) itemView.findViewById(R.id.native_ad_media);
                native_ad_call_to_action = (Button) itemView.findViewById(R.id.native_ad_call_to_action);
            }
        }


        // base view holder
        class BaseViewHolder extends RecyclerView.ViewHolder {
            /**
             * Common parent type for ItemViewHolder and BannerAdViewHolder, which onBindViewHolder
             * tells apart by getItemViewType before casting.
             */
            public BaseViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
