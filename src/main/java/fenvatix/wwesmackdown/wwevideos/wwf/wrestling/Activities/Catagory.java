/*
 * Shows the videos of one category, named by the categoryName intent extra, in a RecyclerView, and
 * mixes in native ad rows and interstitial ads. onCreate wires the toolbar buttons, prepares a
 * Google and a Facebook interstitial, then calls addUserChangeListener, whose onChildAdded appends
 * each Video to arrayList, with a null ad slot before every video whose key is a multiple of 7,
 * and binds a new CategoryAdapter each time. The adapter turns null entries into native ad rows
 * and the rest into video rows that open HomeDetail. Interstitial loads and shows depend on
 * AppUtils click counters being below 5. Every ad click sends a request to AppUtils.urlip and,
 * once it answers, stores the trimmed response with a screen tag and a time value under a record
 * built from deviceId.
 */
package fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.b.a_2;
import com.google.firebase.b.b_2;
import com.google.firebase.b.c_2;
import com.google.firebase.b.e_2;
import com.google.firebase.b.p;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Classes.AppUtils;
import fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Classes.MaintenanceUtils;
import fenvatix.wwesmackdown.wwevideos.wwf.wrestling.R;
import fenvatix.wwesmackdown.wwevideos.wwf.wrestling.models.Video;

public class Catagory extends AppCompatActivity {

    /**
     * List view whose layout manager is set up at the end of onCreate, and whose adapter is
     * replaced on every onChildAdded call.
     */
    public RecyclerView myRecycleView;
    /**
     * Shared by reference with each CategoryAdapter, so appending here is what the adapter reads;
     * a null entry stands for a native ad row.
     */
    ArrayList<Video> arrayList = new ArrayList<>();

    /**
     * Visible from onCreate until the first onChildAdded call hides it, so a category with no
     * entries keeps showing it.
     */
    public ProgressBar mLoadingProgress;
    /**
     * Category node built from AppUtils.refMain and categoryName; childListener is attached to it
     * and detached from it in onDestroy.
     */
    public e_2 mDatabase;

    /**
     * Google interstitial, requested only while the Google click counter is below 5.
     */
    private InterstitialAd interstitialAd_2;
    /**
     * Facebook interstitial, loaded only while the separate Facebook click counter is below 5.
     */
    private com.facebook.ads.InterstitialAd fbInterstitialAd;
    /**
     * Used to build the analytics record path under AppUtils.refAnalyzer for every ad click logged
     * from this screen.
     */
    private String deviceId;
    /**
     * Kept so that onDestroy can remove exactly the listener that addUserChangeListener attached.
     */
    private a_2 childListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_detail);

        // The spinner is shown before any data is requested and is hidden only by the first video
        // that arrives.
        mLoadingProgress=(ProgressBar)findViewById(R.id.loadingProgress);
        mLoadingProgress.setVisibility(View.VISIBLE);

        deviceId = AppUtils.getDeviceId(Catagory.this);
        // Click count read once here; at 5 or above no Google ad request is made, so every later
        // Google show check finds nothing to show.
        int openAd = AppUtils.clkAnalyzer(this);
        interstitialAd_2 = new InterstitialAd(this);
        interstitialAd_2.a(getResources().getString(R.string.gInterstitialAd2));
        if (openAd < 5) {
            interstitialAd_2.a(new AdRequest.Builder().a());
        }
        // Listener that keeps the Google ad refilled and records its clicks.
        interstitialAd_2.a(new AdListener() {
            @Override
            public void onAdClosed() {
                // Asks for a new ad after each close, so one is ready for the next trigger, but
                // only while the counter is still under 5.
                int k = AppUtils.clkAnalyzer(Catagory.this);
                if (k < 5) {
                    interstitialAd_2.a(new AdRequest.Builder().a());
                }
            }

            @Override
            public void onAdClicked() {
                // Each click raises the Google counter by one; for example a count of 4 becomes 5,
                // and from then on no new Google request is made.
                int k = AppUtils.clkAnalyzer(Catagory.this);
                k = k + 1;
                AppUtils.ClEditor(Catagory.this, k);
                RequestQueue queue = Volley.newRequestQueue(Catagory.this);
                // Fresh record under this device's analytics path; the map below is written to it.
                final e_2 analyzerDatabase = AppUtils.refAnalyzer.a(deviceId).a();

                // The record is written only after the request to AppUtils.urlip answers. On a request
                // error nothing is stored and the click goes unlogged, though the counter above
                // was already raised.
                StringRequest sr = new StringRequest(AppUtils.urlip, new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        // The write happens only inside onDataChange of this listener, so it waits
                        // for that callback after the request to AppUtils.urlip answers.
                        p postListener = new p() {
                            @Override
                            public void onDataChange(b_2 dataSnapshot) {
                                HashMap<String, Object> map = new HashMap<>();
                                // The body returned by AppUtils.urlip is trimmed and stored under
                                // the "ip" key.
                                map.put("ip", response.trim());
                                // The screen tag tells which ad produced the click: Google
                                // interstitial here, Facebook interstitial and native ad in the
                                // two other handlers.
                                map.put("screen", "Category(I2)");
                                map.put("time", com.google.firebase.b.m.a);
                                analyzerDatabase.a(map).a(new OnCompleteListener<Void>() {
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

                // A new RequestQueue is created for each click and receives this one request.
                queue.add(sr);
            }
        });


        // Facebook interstitial built from the fbInter string resource; its loads and shows use
        // clkAnalyzerFB, not the Google counter.
        fbInterstitialAd = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.fbInter));

        fbInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Reloads after dismissal only while the Facebook counter is below 5, mirroring
                // the Google onAdClosed handler.
                int k = AppUtils.clkAnalyzerFB(Catagory.this);
                if (k < 5) {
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
                // Raises the Facebook counter through ClEditorFB; the Google counter stays the
                // same.
                int k = AppUtils.clkAnalyzerFB(Catagory.this);
                k = k + 1;
                AppUtils.ClEditorFB(Catagory.this, k);
                RequestQueue queue = Volley.newRequestQueue(Catagory.this);
                final e_2 analyzerDatabase = AppUtils.refAnalyzer.a(deviceId).a();

                // Same request-then-write flow as the Google click handler, tagged "Cat(IFb)".
                StringRequest sr = new StringRequest(AppUtils.urlip, new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        p postListener = new p() {
                            @Override
                            public void onDataChange(b_2 dataSnapshot) {
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("ip", response.trim());
                                map.put("screen", "Cat(IFb)");
                                map.put("time", com.google.firebase.b.m.a);
                                analyzerDatabase.a(map).a(new OnCompleteListener<Void>() {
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

                queue.add(sr);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

        // First Facebook load, under the same below-5 rule that the dismissal handler uses.
        if (AppUtils.clkAnalyzerFB(this) < 5) {
            fbInterstitialAd.loadAd();
        }

        // The category name picks the node under AppUtils.refMain and is also passed on to
        // SearchActivity as "fragmentName".
        final String categoryName=getIntent().getStringExtra("categoryName");

        searchBtn = findViewById(R.id.searchBtn);
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search screen is started before any interstitial is shown, so the ad appears
                // on top of it.
                Intent i = new Intent(Catagory.this, SearchActivity.class);
                i.putExtra("fragmentName", categoryName);
                Catagory.this.startActivity(i);
                int openAd = AppUtils.clkAnalyzer(Catagory.this);
                int openFbAd = AppUtils.clkAnalyzerFB(Catagory.this);
                // While the Google counter is below 5 only the Google ad is tried, so with counts
                // 3 and 0 and no Google ad ready nothing is shown even if the Facebook ad is
                // loaded; Facebook is considered only once the Google counter reaches 5.
                if (openAd < 5) {
                    if (interstitialAd_2.a.a()) {
                        interstitialAd_2.a.c();
                    }
                } else if (openFbAd < 5 && fbInterstitialAd.isAdLoaded()) {
                    fbInterstitialAd.show();
                }
            }
        });

        // Toolbar text comes from the "toobarTitle" extra that started this activity.
        final String toobarTitleText=getIntent().getStringExtra("toobarTitle");
        toobarTitle=(TextView) findViewById(R.id.toolBarTitle);
        toobarTitle.setText(toobarTitleText);

        bkBtn=findViewById(R.id.backBtn);
        bkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onBackPressed is followed by finish so the activity is closed in both steps.
                onBackPressed();
                finish();
            }
        });

        shareBtn=findViewById(R.id.shareBtn);
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Plain-text share intent whose text is the two description strings followed
                    // by the storeId resource.
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, Catagory.this.getResources().getString(R.string.app_name));
                    String shareMessage = "\n" + Catagory.this.getString(R.string.shareDescp1) + "\n" + Catagory.this.getString(R.string.shareDescp2) + "\n\n";
                    shareMessage = shareMessage + getString(R.string.storeId);
                    intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    // Any exception from building or starting the chooser is caught and ignored,
                    // so a failed share does nothing.
                    Catagory.this.startActivity(Intent.createChooser(intent, "choose one"));
                } catch (Exception e) {
                }
            }
        });

        //Initiating firebase instance...
        mDatabase= AppUtils.refMain.a(categoryName);
        mDatabase.c();
        myRecycleView=(RecyclerView)findViewById(R.id.homeRecyclerView);
        myRecycleView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());

        // With reverse layout and stacking from the end, the last entry of arrayList is drawn
        // first, so the most recently added video appears at the top.
        mLayoutManager.setReverseLayout(true);
        mLayoutManager.setStackFromEnd(true);
        myRecycleView.setLayoutManager(mLayoutManager);

        // Attached last, after the RecyclerView and its layout manager exist, because each
        // onChildAdded call sets an adapter on it.
        addUserChangeListener();
    }

    public ImageView bkBtn;

    public TextView toobarTitle;
    public LinearLayout shareBtn;

    FloatingActionButton searchBtn;

    @Override
    public void onRestart() {
        super.onRestart();
        // Rebuilding the activity on every return means onDestroy removes the old listener and the
        // new instance lists the category again from an empty arrayList.
        recreate();
    }

    @Override
    public void onDestroy() {
        // The recreated activity adds its own listener, so this one must stop with this activity.
        mDatabase.c(childListener);
        super.onDestroy();
    }




    //Adding any change in firebase to the list-view...
    private void addUserChangeListener() {
        // Emptied before the listener is attached so the list holds only entries delivered to this
        // listener.
        arrayList.clear();
        childListener = mDatabase.a(new a_2() {
            @Override
            public void onChildAdded(b_2 dataSnapshot, String s) {
                Video m = dataSnapshot.a(Video.class);
                // Hidden on the first entry; later calls set the same state again.
                mLoadingProgress.setVisibility(View.INVISIBLE);

                // The parsed key is an int, so a key that is not a decimal number throws
                // NumberFormatException here.
                int key = Integer.parseInt(dataSnapshot.b.b());
                String videoUrl = dataSnapshot.a(Video.class).getUrl();
                String videoName = dataSnapshot.a(Video.class).getTitle();
                m.setUrl(videoUrl);
                m.setTitle(videoName);

                // A null entry marks a native ad slot
                if (key % 7 == 0) {
                    arrayList.add(null);

                }
                arrayList.add(m);

                // A new adapter over the same shared list is set on each added child, so the whole
                // list is bound again every time.
                CategoryAdapter mAdapter = new CategoryAdapter(Catagory.this, arrayList);
                myRecycleView.setAdapter(mAdapter);

            }

            @Override
            public void onChildChanged(b_2 dataSnapshot, String s) {

            }

            @Override
            public void onChildRemoved(b_2 dataSnapshot) {

            }

            @Override
            public void onChildMoved(b_2 dataSnapshot, String s) {

            }

            // Cancellation of the category listener sends the user to the maintenance handling in
            // MaintenanceUtils.
            @Override
            public void onCancelled(c_2 databaseError) {
                new MaintenanceUtils().underMaintenance(Catagory.this);
            }
        });
    }
    //Creating row layout...
    public final class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.BaseHolder> {
        /**
         * View-type codes returned by getItemViewType and checked in onCreateViewHolder and
         * onBindViewHolder.
         */
        int ITEM = 0;
        int BANNER_AD = 1;
        Context context;

        /**
         * Same list object as the activity's arrayList, so items appended there appear here on the
         * next bind.
         */
        private ArrayList<Video> arrayList;

        public CategoryAdapter(Context context, ArrayList<Video> arrayList) {
            this.context = context;
            this.arrayList = arrayList;
        }

        @Override
        public int getItemCount() {
            // The count includes the null ad slots, so adapter positions count ads and videos
            // together.
            return arrayList.size();
        }

        @Override
        public int getItemViewType ( int position){
            // A null entry is the only signal for an ad row; every non-null Video is a normal
            // item.
            if (arrayList.get(position) == null) {
                return BANNER_AD;
            } else return ITEM;
        }

        @Override
        public BaseHolder onCreateViewHolder (ViewGroup parent,int viewType){
            // Stays null only for a view type other than the two defined, which getItemViewType
            // never returns.
            BaseHolder baseHolder = null;
            View view;
            if (viewType == ITEM) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_home_layout, parent, false);
                baseHolder = new CategoryAdapter.ItemHolder(view);
            } else if (viewType == BANNER_AD) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adlayoutnative, parent, false);
                baseHolder = new CategoryAdapter.AdHolder(view);
            }
            return baseHolder;
        }

        @Override
        public void onBindViewHolder (BaseHolder holder,int position){
            // The holder's type decides the branch, so an ItemHolder is never cast to AdHolder or
            // the reverse.
            if (holder.getItemViewType() == ITEM) {
                final Video model = arrayList.get(position);
                CategoryAdapter.ItemHolder itemHolder = (CategoryAdapter.ItemHolder) holder;

                itemHolder.setTitle(model.getTitle());
                itemHolder.setThumb(model.getUrl());
                itemHolder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String videoUrl = model.getUrl();
                        String videoName = model.getTitle();
                        // The thumb extra carries the same value as the url, which setThumb treats
                        // as the video id inside the thumbnail address.
                        String videoThumb = model.getUrl();

                        //Getting values from array list and passing to next activity...
                        final Intent i = new Intent(Catagory.this, HomeDetail.class);
                        i.putExtra("videoUrl", videoUrl);
                        i.putExtra("videoName", videoName);
                        i.putExtra("videoThumb", videoThumb);
                        Catagory.this.startActivity(i);

                        int clickCount = AppUtils.clkAnalyzer(Catagory.this);
                        int clickCountFb = AppUtils.clkAnalyzerFB(Catagory.this);
                        // Position counts ad rows too, so positions 4, 8, 12 and so on are
                        // eligible; position 0 never is. The Facebook branch is reached only when
                        // the Google counter is 5 or more.
                        if (position != 0 && position % 4 == 0 && clickCount < 5) {
                            if (interstitialAd_2.a.a()) {
                                interstitialAd_2.a.c();
                            }
                        } else if (position != 0 && position % 4 == 0 && clickCountFb < 5) {
                            if (fbInterstitialAd.isAdLoaded()) {
                                fbInterstitialAd.show();
                            }
                        }
                    }
                });
            } else if (holder.getItemViewType() == BANNER_AD) {
                final CategoryAdapter.AdHolder adHolder = (CategoryAdapter.AdHolder) holder;
                // Each bind of an ad row starts a new request for an ad that this row keeps.
                final NativeAd nativeAd = new NativeAd(Catagory.this, getResources().getString(R.string.nativeBig));
                nativeAd.setAdListener(new NativeAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Only the callback for this row's own request fills its holder.
                        if (nativeAd == null || nativeAd != ad) {
                            return;
                        }
                        if (nativeAd != null) {
                            // Clears any earlier registration of this ad before it is tied to the
                            // holder's views again.
                            nativeAd.unregisterView();
                        }
                        // Set the Text.
                        adHolder.native_ad_social_context.setText(nativeAd.getAdSocialContext());
                        adHolder.native_ad_body.setText(nativeAd.getAdBody());
                        adHolder.native_ad_call_to_action.setText(nativeAd.getAdCallToAction());

                        AdChoicesView adChoicesView = new AdChoicesView(Catagory.this, nativeAd, true);
                        // Old AdChoices views are removed first so a recycled row does not stack
                        // several AdChoices icons.
                        adHolder.ad_choices_container.removeAllViews();
                        adHolder.ad_choices_container.addView(adChoicesView);

                        // Register the AdChoices container, media and CTA button to listen for clicks.
                        List<View> clickableViews = new ArrayList<>();
                        clickableViews.add(adHolder.ad_choices_container);
                        clickableViews.add(adHolder.native_ad_media);
                        clickableViews.add(adHolder.native_ad_call_to_action);
                        // Only the AdChoices container, media view and call-to-action button are
                        // passed as clickable; the text views are not.
                        nativeAd.registerViewForInteraction(adHolder.nativeAdContainer, adHolder.native_ad_media, clickableViews);

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Native ad clicks are logged with the "Cat(FbNat)" tag but raise neither
                        // click counter.
                        RequestQueue queue = Volley.newRequestQueue(Catagory.this);
                        final e_2 analyzerDatabase = AppUtils.refAnalyzer.a(deviceId).a();

                        StringRequest sr = new StringRequest(AppUtils.urlip, new Response.Listener<String>() {
                            @Override
                            public void onResponse(final String response) {
                                p postListener = new p() {
                                    @Override
                                    public void onDataChange(b_2 dataSnapshot) {
                                        HashMap<String, Object> map = new HashMap<>();
                                        map.put("ip", response.trim());
                                        map.put("screen", "Cat(FbNat)");
                                        map.put("time", com.google.firebase.b.m.a);
                                        analyzerDatabase.a(map).a(new OnCompleteListener<Void>() {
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

                        queue.add(sr);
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

        /**
         * Common holder type so the adapter can be typed on one class while holding either an ad
         * row or a video row.
         */
        class BaseHolder extends RecyclerView.ViewHolder {
            public BaseHolder(View itemView) {
                super(itemView);
            }
        }

        /**
         * Holds the views of the native ad layout, looked up once when the holder is created.
         */
        final class AdHolder extends CategoryAdapter.BaseHolder {

            //native ads layout
            private RelativeLayout nativeAdContainer;
            private LinearLayout ad_choices_container;
            private TextView native_ad_social_context;
            private TextView native_ad_body;
            private MediaView native_ad_media;
            private Button native_ad_call_to_action;

            AdHolder(View itemView) {
                super(itemView);
                nativeAdContainer = itemView.findViewById(R.id.native_ad_container);
                ad_choices_container = itemView.findViewById(R.id.ad_choices_container);
                native_ad_social_context = itemView.findViewById(R.id.native_ad_social_context);
                native_ad_body = itemView.findViewById(R.id.native_ad_body);
                native_ad_media = itemView.findViewById(R.id.native_ad_media);
                native_ad_call_to_action = itemView.findViewById(R.id.native_ad_call_to_action);
            }
        }

        /**
         * mView is the row root; it receives the click listener and is searched for the thumbnail
         * and title views.
         */
        final class ItemHolder extends CategoryAdapter.BaseHolder {
            View mView;

            public ItemHolder(View itemView) {
                super(itemView);
                mView = itemView;
            }

            public void setThumb(String thumbnail) {
                // The stored url value is used as a video id inside the thumbnail image address
                // ending in hqdefault.jpg.
                thumbnail = "https://img.youtube.com/vi/" + thumbnail + "/hqdefault.jpg";
                ImageView tImg = (ImageView) mView.findViewById(R.id.thumbImg);
                // fit() scales the image to the ImageView's measured size, using the adapter's
                // context.
                Picasso.with(context).load(thumbnail).fit().into(tImg);
            }

            public void setTitle(String title) {
                TextView tTitle = (TextView) mView.findViewById(R.id.videoTitle);
                tTitle.setText(title);
                // Selecting the title lets it scroll when its layout sets marquee ellipsizing.
                tTitle.setSelected(true);
            }

        }
    }



}
