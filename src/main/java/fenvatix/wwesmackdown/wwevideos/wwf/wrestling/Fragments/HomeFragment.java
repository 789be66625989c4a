/*
 * Shows a scrolling list of videos read from the "home" child of AppUtils.refMain. A native ad row
 * goes before every video whose parsed snapshot text is a multiple of seven. onCreateView sets up
 * two interstitials, the search button and the list, then addUserChangeListener appends each
 * arriving child to the shared arrayList and rebuilds HomeAdapter over it. Taps open a detail or
 * search screen and may show an interstitial, AdMob first, each only while its stored click count
 * from AppUtils is below 5. Every ad click requests AppUtils.urlip and stores the trimmed reply, a
 * screen label and a time value under deviceId.
 */
package fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.f;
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
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.b.b_2;
import com.google.firebase.b.e_2;
import com.google.firebase.b.p;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Activities.HomeDetail;
import fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Activities.SearchActivity;
import fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Classes.AppUtils;
import fenvatix.wwesmackdown.wwevideos.wwf.wrestling.R;

/**
 * HomeAdapter reads adMobInterstitialAd, fbInterstitialAd and deviceId from this fragment.
 * onCreateView sets all three before addUserChangeListener creates any adapter.
 */
public final class HomeFragment extends f {
    /**
     * Both stay null until onCreateView builds them, which happens before the list or search
     * button can receive a click.
     */
    private com.google.android.gms.ads.InterstitialAd adMobInterstitialAd = null;
    private InterstitialAd fbInterstitialAd = null;

    /**
     * Set from AppUtils.getDeviceId in onCreateView. It is the path segment under
     * AppUtils.refAnalyzer where each ad-click record for this device is written.
     */
    private String deviceId = null;
    /**
     * Kept from addUserChangeListener so onDestroyView can pass the same listener object to
     * mDatabase.c.
     */
    private com.google.firebase.b.a_2 childListener;

    public RecyclerView myRecycleView;
    View mMainView;
    public e_2 mDatabase;
    FloatingActionButton searchBtn;
    public ProgressBar mLoadingProgress;

    /**
     * Binds the fragment's arrayList, where a null entry stands for a native ad row and any other
     * entry is a video row. The constructor keeps the list reference itself, so entries added
     * later show once the adapter is told of the change.
     */
    public final class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.HomeViewHolder> {
        private ArrayList<fenvatix.wwesmackdown.wwevideos.wwf.wrestling.models.Video> arrayList;
        Context context;

        /**
         * View type codes returned by getItemViewType and compared in onCreateViewHolder and
         * onBindViewHolder.
         */
        int ITEM = 0;
        int BANNER_AD = 1;

        public HomeAdapter(Context context, ArrayList<fenvatix.wwesmackdown.wwevideos.wwf.wrestling.models.Video> arrayList) {
            this.context = context;
            this.arrayList = arrayList;
        }

        @Override
        public final int getItemCount() {
            return arrayList.size();
        }

        /**
         * Common base so onCreateViewHolder can return either row kind; mView keeps the inflated
         * root for view lookups and the click listener.
         */
        abstract class HomeViewHolder extends RecyclerView.ViewHolder {
            View mView;

            public HomeViewHolder(View itemView) {
                super(itemView);
                mView = itemView;
            }
        }

        @Override
        public HomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // getItemViewType only yields ITEM or BANNER_AD, so the trailing null return is not
            // reached for types this adapter produces.
            if (viewType == ITEM) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_home_layout, parent, false);
                return new VideoViewHolder(view);
            } else if (viewType == BANNER_AD) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adlayoutnative, parent, false);
                return new AdViewHolder(view);
            }
            return null;
        }

        @Override
        public int getItemViewType(int position) {
            // A null placeholder, inserted by addUserChangeListener, marks an ad slot. For
            // example, [null, videoA, videoB] gives BANNER_AD, ITEM, ITEM.
            if (arrayList.get(position) == null) {
                return BANNER_AD;
            } else {
                return ITEM;
            }
        }

        @Override
        public void onBindViewHolder(HomeViewHolder holder, final int position) {
            if (holder.getItemViewType() == ITEM) {
                final fenvatix.wwesmackdown.wwevideos.wwf.wrestling.models.Video model = arrayList.get(position);

                VideoViewHolder videoViewHolder = (VideoViewHolder) holder;

                // Each video row holder is kept out of the recycling pool, so a holder is not
                // handed to another position after this bind.
                videoViewHolder.setIsRecyclable(false);

                videoViewHolder.setTitle(model.getTitle());
                // The same getUrl value serves as the thumbnail key here and as both the videoUrl
                // and videoThumb extras below.
                videoViewHolder.setThumb(model.getUrl());

                videoViewHolder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String videoUrl = model.getUrl();
                        String videoName = model.getTitle();
                        String videoThumb = model.getUrl();
                        Intent intent = new Intent(getActivity(), HomeDetail.class);
                        intent.putExtra("videoUrl", videoUrl);
                        intent.putExtra("videoName", videoName);
                        intent.putExtra("videoThumb", videoThumb);
                        startActivity(intent);

                        int admobClickCounter = AppUtils.clkAnalyzer(getContext());
                        int fbClickCounter = AppUtils.clkAnalyzerFB(getContext());

                        // Only every fourth position, excluding 0, can show an ad, and null ad
                        // rows count toward the position: 4 and 8 qualify, 0 and 3 do not. AdMob
                        // is preferred. Facebook is tried only once the AdMob count has reached 5.
                        // If the chosen ad is not ready, nothing is shown.
                        if (position != 0 && position % 4 == 0 && admobClickCounter < 5) {
                            if (adMobInterstitialAd.a.a()) {
                                adMobInterstitialAd.a.c();
                            }
                        } else if (position != 0 && position % 4 == 0 && fbClickCounter < 5) {
                            if (fbInterstitialAd.isAdLoaded()) {
                                fbInterstitialAd.show();
                            }
                        }
                    }
                });
            } else if (holder.getItemViewType() == BANNER_AD) {
                final AdViewHolder adViewHolder = (AdViewHolder) holder;

                // A new NativeAd is created and loaded on every bind of an ad row, using the
                // placement id in R.string.nativeBig. The row's views keep whatever they held
                // until onAdLoaded fills them.
                final NativeAd nativeAd = new NativeAd(getContext(), getResources().getString(R.string.nativeBig));
                nativeAd.setAdListener(new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Every ad-row bind requests its own native ad, and only that ad fills
                        // the row.
                        if (nativeAd == null || nativeAd != ad) {
                            return;
                        }
                        if (nativeAd != null) {
                            // Any earlier registration is dropped before the views are filled,
                            // since registerViewForInteraction is called again at the end.
                            nativeAd.unregisterView();
                        }

                        adViewHolder.native_ad_social_context.setText(nativeAd.getAdSocialContext());
                        adViewHolder.native_ad_body.setText(nativeAd.getAdBody());
                        adViewHolder.native_ad_call_to_action.setText(nativeAd.getAdCallToAction());

                        AdChoicesView adChoicesView = new AdChoicesView(getContext(), nativeAd, true);
                        // The container is emptied first so refilling the same holder does not
                        // stack several AdChoices views.
                        adViewHolder.ad_choices_container.removeAllViews();
                        adViewHolder.ad_choices_container.addView(adChoicesView);

                        // Only these three views are made clickable for the ad; the body and
                        // social-context texts are left out.
                        List<View> clickableViews = new ArrayList<>();
                        clickableViews.add(adViewHolder.ad_choices_container);
                        clickableViews.add(adViewHolder.native_ad_media);
                        clickableViews.add(adViewHolder.native_ad_call_to_action);
                        nativeAd.registerViewForInteraction(adViewHolder.nativeAdContainer, adViewHolder.native_ad_media, clickableViews);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Request failures are ignored, so a click whose request to AppUtils.urlip
                        // fails leaves no record.
                        Response.ErrorListener errorListener = new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {

                            }
                        };
                        RequestQueue requestQueue = Volley.newRequestQueue(getContext());
                        // Each click gets its own new analyzer record. The "screen" label
                        // written below tells native, AdMob and Facebook clicks apart.
                        final e_2 analyzerDatabase = AppUtils.refAnalyzer.a(deviceId).a();
                        // A StringRequest built with only a URL and two listeners is sent as GET;
                        // its reply text reaches onResponse as response.
                        requestQueue.add(new StringRequest(AppUtils.urlip,
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(final String response) {
                                        // The entry is written from inside the listener callback,
                                        // after the response from AppUtils.urlip has arrived. Its trimmed
                                        // text is stored as "ip".
                                        p valueEventListener = new p() {
                                            @Override
                                            public void onDataChange(b_2 dataSnapshot) {
                                                HashMap<String, Object> hashMap = new HashMap<>();
                                                hashMap.put("ip", response.trim());
                                                hashMap.put("screen", "Home(FbNat)");
                                                hashMap.put("time", com.google.firebase.b.m.a);
                                                // The completion listener is empty, so a failed
                                                // write is neither retried nor reported.
                                                analyzerDatabase.a(hashMap).a(new OnCompleteListener<Void>() {
                                                    @Override
                                                    public void onComplete(Task<Void> task) {

                                                    }
                                                });
                                            }

                                            @Override
                                            public void onCancelled(com.google.firebase.b.c_2 databaseError) {

                                            }
                                        };
                                        analyzerDatabase.b(valueEventListener);
                                    }
                                }, errorListener));
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
                nativeAd.loadAd();
            }
        }

        final class VideoViewHolder extends HomeViewHolder {
            public VideoViewHolder(View itemView) {
                super(itemView);
            }

            public void setThumb(String videoUrl) {
                // The value from getUrl is placed between a fixed prefix and the hqdefault.jpg
                // name, so it must be a bare video id for the address to be well formed. Picasso
                // then fits the image to thumbImg.
                String imgUrl = "https://img.youtube.com/vi/" + videoUrl + "/hqdefault.jpg";
                ImageView img = mView.findViewById(R.id.thumbImg);
                Picasso.with(context).load(imgUrl).fit().into(img);
            }

            public void setTitle(String videoTitle) {
                TextView videoTitleText = mView.findViewById(R.id.videoTitle);
                videoTitleText.setText(videoTitle);
                // Selecting the title lets a TextView run a marquee when its layout enables one.
                videoTitleText.setSelected(true);
            }
        }

        final class AdViewHolder extends HomeViewHolder {
            private RelativeLayout nativeAdContainer;
            private MediaView native_ad_media;
            private TextView native_ad_social_context;
            private TextView native_ad_body;
            private Button native_ad_call_to_action;
            private LinearLayout ad_choices_container;


            /**
             * Looks up the six ad views once per holder so onAdLoaded can fill them without
             * further lookups.
             */
            AdViewHolder(View itemView) {
                super(itemView);

                nativeAdContainer = (RelativeLayout) itemView.findViewById(R.id.native_ad_container);
                ad_choices_container = (LinearLayout) itemView.findViewById(R.id.ad_choices_container);
                native_ad_social_context = (TextView) itemView.findViewById(R.id.native_ad_social_context);
                native_ad_body = (TextView) itemView.findViewById(R.id.native_ad_body);
                native_ad_media = (MediaView) itemView.findViewById(R.id.native_ad_media);
                native_ad_call_to_action = (Button) itemView.findViewById(R.id.native_ad_call_to_action);
            }
        }
    }

    /**
     * Shared with every HomeAdapter built in addUserChangeListener. It outlives the fragment's
     * view, which is why addUserChangeListener clears it first.
     */
    ArrayList<fenvatix.wwesmackdown.wwevideos.wwf.wrestling.models.Video> arrayList = new ArrayList<>();

    /**
     * Fragments need a public no-argument constructor so the system can re-create them.
     */
    public HomeFragment() {
    }

    private void addUserChangeListener() {
        // Clearing first drops entries left from an earlier view before the new listener starts
        // appending to the same list.
        arrayList.clear();
        childListener = mDatabase.a(new com.google.firebase.b.a_2() {
            @Override
            public void onChildAdded(b_2 dataSnapshot, String s) {
                // Each added child becomes a Video through dataSnapshot.a and is appended at the
                // end, so list order follows arrival order.
                fenvatix.wwesmackdown.wwevideos.wwf.wrestling.models.Video video = dataSnapshot.a(fenvatix.wwesmackdown.wwevideos.wwf.wrestling.models.Video.class);
                // The progress bar is hidden when the first child arrives and stays hidden; with
                // no children it stays visible.
                mLoadingProgress.setVisibility(View.INVISIBLE);

                // The text from dataSnapshot.b.b() must parse as an int, or Integer.parseInt
                // throws NumberFormatException. "14" gives 0, so a null ad slot goes in before the
                // video; "15" gives 1, so only the video is added.
                int adTracker = Integer.parseInt(dataSnapshot.b.b()) % 7;

                if (adTracker == 0) {
                    arrayList.add(null);
                }

                arrayList.add(video);

                // A new adapter is built and attached for every added child. Each arrival
                // therefore rebinds the whole list, and each visible ad row loads a fresh native
                // ad.
                HomeAdapter homeAdapter = new HomeAdapter(getActivity(), arrayList);
                myRecycleView.setAdapter(homeAdapter);
                homeAdapter.notifyDataSetChanged();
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

            @Override
            public void onCancelled(com.google.firebase.b.c_2 databaseError) {
                // A cancelled listen hands the activity to MaintenanceUtils.underMaintenance.
                new fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Classes.MaintenanceUtils().underMaintenance(getActivity());
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mMainView = inflater.inflate(R.layout.fragment_home, container, false);

        // Set before any ad listener that writes under it can fire.
        deviceId = AppUtils.getDeviceId(getContext());

        int admobClickCounter = AppUtils.clkAnalyzer(getContext());

        adMobInterstitialAd = new com.google.android.gms.ads.InterstitialAd(getContext());
        adMobInterstitialAd.a(getContext().getResources().getString(R.string.gInterstitialAd1));
        // At 5 or more no AdMob request is made. This matches the click handlers, which then skip
        // to the Facebook ad.
        if (admobClickCounter < 5) {
            adMobInterstitialAd.a(new AdRequest.Builder().a());
        }

        adMobInterstitialAd.a(new AdListener() {
            @Override
            public void onAdClosed() {
                // After an AdMob interstitial closes, the next one is requested only while the
                // count is still below 5. A close that follows the fifth click loads nothing more.
                int clkAnalyzerValue = AppUtils.clkAnalyzer(getContext());
                if (clkAnalyzerValue < 5) {
                    adMobInterstitialAd.a(new AdRequest.Builder().a());
                }
            }

            @Override
            public void onAdClicked() {
                int clkAnalyzerValue = AppUtils.clkAnalyzer(getContext());
                // The AdMob ad-click count goes up by one on each click. Once AppUtils.clkAnalyzer
                // reports 5 or more, no new AdMob request is made and no AdMob interstitial is
                // shown.
                int clickCounter = clkAnalyzerValue + 1;
                // The new count is stored through ClEditor. For example, a stored 4 becomes 5,
                // after which both click handlers skip AdMob.
                AppUtils.ClEditor(getContext(), clickCounter);
                Response.ErrorListener errorListener = new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                };
                RequestQueue requestQueue = Volley.newRequestQueue(getContext());
                final e_2 analyzerDatabase = AppUtils.refAnalyzer.a(deviceId).a();
                requestQueue.add(new StringRequest(AppUtils.urlip,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(final String response) {
                                p valueEventListener = new p() {
                                    @Override
                                    public void onDataChange(b_2 dataSnapshot) {
                                        HashMap<String, Object> hashMap = new HashMap<>();
                                        hashMap.put("ip", response.trim());
                                        hashMap.put("screen", "Home(I1)");
                                        hashMap.put("time", com.google.firebase.b.m.a);
                                        analyzerDatabase.a(hashMap).a(new OnCompleteListener<Void>() {
                                            @Override
                                            public void onComplete(Task<Void> task) {

                                            }
                                        });
                                    }

                                    @Override
                                    public void onCancelled(com.google.firebase.b.c_2 databaseError) {

                                    }
                                };
                                analyzerDatabase.b(valueEventListener);
                            }
                        }, errorListener));
            }
        });


        // Placement id from R.string.fbInter. These callbacks mirror the AdMob ones but use the
        // separate clkAnalyzerFB count.
        fbInterstitialAd = new InterstitialAd(getContext(), getResources().getString(R.string.fbInter));
        fbInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                int fbClickCounter = AppUtils.clkAnalyzerFB(getContext());

                // After dismissal, a new Facebook ad is loaded only while its count is below 5.
                if (fbClickCounter < 5) {
                    fbInterstitialAd.loadAd();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                int fbClickCounter = AppUtils.clkAnalyzerFB(getContext());
                fbClickCounter++;
                // Counting works as in the AdMob click handler but is stored through ClEditorFB. A
                // stored 4 becomes 5, which stops further Facebook loads and shows.
                AppUtils.ClEditorFB(getContext(), fbClickCounter);
                Response.ErrorListener errorListener = new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                };
                RequestQueue requestQueue = Volley.newRequestQueue(getContext());
                final e_2 analyzerDatabase = AppUtils.refAnalyzer.a(deviceId).a();
                requestQueue.add(new StringRequest(AppUtils.urlip,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(final String response) {
                                p valueEventListener = new p() {
                                    @Override
                                    public void onDataChange(b_2 dataSnapshot) {
                                        HashMap<String, Object> hashMap = new HashMap<>();
                                        hashMap.put("ip", response.trim());
                                        hashMap.put("screen", "Home(IFb)");
                                        hashMap.put("time", com.google.firebase.b.m.a);
                                        analyzerDatabase.a(hashMap).a(new OnCompleteListener<Void>() {
                                            @Override
                                            public void onComplete(Task<Void> task) {

                                            }
                                        });
                                    }

                                    @Override
                                    public void onCancelled(com.google.firebase.b.c_2 databaseError) {

                                    }
                                };
                                analyzerDatabase.b(valueEventListener);
                            }
                        }, errorListener));
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        int fbClickCounter = AppUtils.clkAnalyzerFB(getContext());
        // The first Facebook load is also skipped once its count has reached 5.
        if (fbClickCounter < 5) {
            fbInterstitialAd.loadAd();
        }

        mLoadingProgress = (ProgressBar) mMainView.findViewById(R.id.loadingProgress);
        // Visible until the first child arrives in addUserChangeListener.
        mLoadingProgress.setVisibility(View.VISIBLE);

        searchBtn = (FloatingActionButton) mMainView.findViewById(R.id.searchBtn);
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), SearchActivity.class);
                // SearchActivity learns which list it was opened from through the "fragmentName"
                // extra.
                intent.putExtra("fragmentName", "home");
                startActivity(intent);

                int admobClickCounter = AppUtils.clkAnalyzer(getContext());
                int fbClickCounter = AppUtils.clkAnalyzerFB(getContext());

                // Unlike the list rows, the search button may show an interstitial on any tap.
                // AdMob is tried while its count is below 5, otherwise Facebook while its own
                // count is below 5. An ad that is not ready means none is shown.
                if (admobClickCounter < 5) {
                    if (adMobInterstitialAd.a.a()) {
                        adMobInterstitialAd.a.c();
                    }
                } else if (fbClickCounter < 5) {
                    if (fbInterstitialAd.isAdLoaded()) {
                        fbInterstitialAd.show();
                    }
                }
            }
        });

        // mDatabase must be assigned before addUserChangeListener, which attaches its listener to
        // it.
        mDatabase = AppUtils.refMain.a("home");
        mDatabase.c();
        myRecycleView = (RecyclerView) mMainView.findViewById(R.id.homeRecyclerView);
        myRecycleView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // With reverse layout and stacking from the end, the last-appended entry sits at the top,
        // so later arrivals appear first.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        myRecycleView.setLayoutManager(layoutManager);

        // Attached last, after myRecycleView and mLoadingProgress exist, because onChildAdded uses
        // both.
        addUserChangeListener();
        return mMainView;
    }

    @Override
    public void onDestroyView() {
        // onCreateView adds a new listener when the view is made again.
        mDatabase.c(childListener);
        // Both mDatabase and childListener are set in onCreateView, so this relies on that method
        // having run for the current view.
        super.onDestroyView();
    }
}
