/*
 * Shows a "popular" list of videos read from the database node AppUtils.refMain.a("popular"), with
 * native ad rows mixed in and interstitial ads shown on some clicks. onCreateView builds the views
 * and both interstitials, then addUserChangeListener attaches a listener whose onChildAdded
 * appends each video to arrayList and rebuilds HomeAdapter over that same list, where a null entry
 * becomes a native ad row. The Google interstitial is preferred while AppUtils.clkAnalyzer is
 * below 5; after that the Audience Network interstitial is used while AppUtils.clkAnalyzerFB is
 * below 5. Each ad click sends a Volley request to AppUtils.urlip and, once it answers, writes the
 * trimmed response, a screen label and a time under the device id in AppUtils.refAnalyzer.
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
import com.google.firebase.b.c_2;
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

public final class PopularFragment extends f {
    View mMainView;
    FloatingActionButton searchBtn;
    public e_2 mDatabase;
    public RecyclerView myRecycleView;
    public ProgressBar mLoadingProgress;
    /**
     * Shared by reference with every HomeAdapter built in onChildAdded, so the adapter reads this
     * list directly and a null entry means an ad slot. As a field it outlives onDestroyView, which
     * is why addUserChangeListener clears it before attaching a new listener.
     */
    ArrayList<fenvatix.wwesmackdown.wwevideos.wwf.wrestling.models.Video> arrayList = new ArrayList<>();
    private com.google.android.gms.ads.InterstitialAd admobInterstitialAd;
    private com.facebook.ads.InterstitialAd fbInterstitialAd;
    /**
     * Read once in onCreateView; all three ad click handlers use it to choose the child of
     * AppUtils.refAnalyzer they write to.
     */
    private String deviceId;
    /**
     * Holds what mDatabase.a returned in addUserChangeListener, so onDestroyView can hand the same
     * object to mDatabase.c.
     */
    private com.google.firebase.b.a_2 childListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMainView = inflater.inflate(R.layout.fragment_home, container, false);
        this.deviceId = AppUtils.getDeviceId(getContext());
        mLoadingProgress = (ProgressBar) mMainView.findViewById(R.id.loadingProgress);
        // Hidden again by the first onChildAdded, so if the node has no children the spinner stays
        // on screen.
        mLoadingProgress.setVisibility(ProgressBar.VISIBLE);
        int clkAnalyzer = AppUtils.clkAnalyzer(getContext());
        admobInterstitialAd = new com.google.android.gms.ads.InterstitialAd(PopularFragment.this.getContext());
        admobInterstitialAd.a(PopularFragment.this.getContext().getResources().getString(R.string.gInterstitialAd1));
        // The count is read once here; the listeners read it again at each close, click or search,
        // so a later change is seen at the next event rather than now.
        if(clkAnalyzer < 5) {
            admobInterstitialAd.a(new AdRequest.Builder().a());
        }
        // On close a fresh AdRequest is handed over only while the count is still below 5, so the
        // next interstitial can be ready for the following search or item click.
        admobInterstitialAd.a(new AdListener() {
            @Override
            public void onAdClosed() {
                int clk2 = AppUtils.clkAnalyzer(PopularFragment.this.getContext());
                if (clk2 < 5) {
                    admobInterstitialAd.a(new AdRequest.Builder().a());
                }
            }

            @Override
            public void onAdClicked() {
                // The count is raised before anything is logged: a read of 4 passes 5 to
                // AppUtils.ClEditor, and every gate in this fragment compares clkAnalyzer against
                // 5.
                int clkAnalyzer2 = AppUtils.clkAnalyzer(PopularFragment.this.getContext()) + 1;
                AppUtils.ClEditor(getContext(), clkAnalyzer2);
                // A new RequestQueue is made for each click; the database write happens only
                // inside the response callback, so nothing is written unless AppUtils.urlip
                // answers.
                final RequestQueue requestQueue = Volley.newRequestQueue(getContext());
                final e_2 analyzerDatabase = AppUtils.refAnalyzer.a(deviceId).a();
                StringRequest stringRequest = new StringRequest(AppUtils.urlip, new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        p valueEventListener = new p() {
                            @Override
                            public void onDataChange(b_2 snapshot) {
                                // The entry carries the trimmed response as "ip", a fixed label
                                // for this screen and ad kind as "screen", and
                                // com.google.firebase.b.m.a as "time"; the completion callback
                                // does nothing with the task.
                                HashMap<String, Object> postMap = new HashMap<>();
                                postMap.put("ip", response.trim());
                                postMap.put("screen", "Pop(I1)");
                                postMap.put("time", com.google.firebase.b.m.a);
                                analyzerDatabase.a(postMap).a(new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(Task<Void> task) {
                                    }
                                });
                            }

                            @Override
                            public void onCancelled(c_2 error) {
                            }
                        };
                        // The row is written from inside onDataChange, so the write happens only
                        // after the listener attached by b fires. A failed request to AppUtils.urlip
                        // writes nothing, because onErrorResponse is empty.
                        analyzerDatabase.b(valueEventListener);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
                requestQueue.add(stringRequest);
            }
        });

        // Set up the same way as the Google interstitial, but counted through
        // AppUtils.clkAnalyzerFB and AppUtils.ClEditorFB.
        this.fbInterstitialAd = new InterstitialAd(getContext(), getResources().getString(R.string.fbInter));
        this.fbInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Reloads after dismissal only while the FB count is below 5, so a dismissed ad is
                // replaced for the next show.
                int clkAnalyzerFb2 = AppUtils.clkAnalyzerFB(PopularFragment.this.getContext());
                if (clkAnalyzerFb2 < 5) {
                    fbInterstitialAd.loadAd();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Same logging path as the Google interstitial click, with the FB counter raised
                // and the label "Pop(IFb)".
                int clkAnalyzerFb2 = AppUtils.clkAnalyzerFB(PopularFragment.this.getContext()) + 1;
                AppUtils.ClEditorFB(getContext(), clkAnalyzerFb2);
                final RequestQueue requestQueue = Volley.newRequestQueue(getContext());
                final e_2 analyzerDatabase = AppUtils.refAnalyzer.a(deviceId).a();
                StringRequest stringRequest = new StringRequest(AppUtils.urlip, new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        p valueEventListener = new p() {
                            @Override
                            public void onDataChange(b_2 snapshot) {
                                HashMap<String, Object> postMap = new HashMap<>();
                                postMap.put("ip", response.trim());
                                postMap.put("screen", "Pop(IFb)");
                                postMap.put("time", com.google.firebase.b.m.a);
                                analyzerDatabase.a(postMap).a(new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(Task<Void> task) {
                                    }
                                });
                            }

                            @Override
                            public void onCancelled(c_2 error) {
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

            // A failed load is not retried here; the next loadAd call comes only after a
            // dismissal.
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
            }
        });
        // With the FB count already at 5 or more, no ad is loaded, so isAdLoaded stays false and
        // show is never reached.
        int clkAnalyzerFB = AppUtils.clkAnalyzerFB(getContext());
        if (clkAnalyzerFB < 5) {
            this.fbInterstitialAd.loadAd();
        }

        searchBtn = (FloatingActionButton) mMainView.findViewById(R.id.searchBtn);
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search screen starts first; any interstitial is shown after it.
                Intent searchIntent = new Intent(getContext(), SearchActivity.class);
                searchIntent.putExtra("fragmentName", "popular");
                startActivity(searchIntent);
                int clkAnalyzer = AppUtils.clkAnalyzer(PopularFragment.this.getContext());
                int clkAnalyzerFB = AppUtils.clkAnalyzerFB(PopularFragment.this.getContext());
                // The FB branch is tried only once the Google count has reached 5: with
                // clkAnalyzer 3 and no ready ad nothing is shown, while with clkAnalyzer 5 and
                // clkAnalyzerFB 2 a loaded FB ad is shown.
                if(clkAnalyzer < 5) {
                    if(admobInterstitialAd.a.a()){
                        admobInterstitialAd.a.c();
                    }
                } else if(clkAnalyzerFB < 5){
                    if(fbInterstitialAd.isAdLoaded()){
                        fbInterstitialAd.show();
                    }
                }
            }
        });
        // The "popular" child is the source of every row; the same reference is used later to
        // attach and detach the child listener.
        mDatabase = AppUtils.refMain.a("popular");
        mDatabase.c();
        myRecycleView = (RecyclerView) mMainView.findViewById(R.id.homeRecyclerView);
        myRecycleView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        // Reverse layout together with stack-from-end puts the last entry of arrayList at the top,
        // so children added later appear first.
        mLayoutManager.setReverseLayout(true);
        mLayoutManager.setStackFromEnd(true);
        myRecycleView.setLayoutManager(mLayoutManager);
        // Rows arrive asynchronously through the listener; the view is returned before any video
        // is known.
        addUserChangeListener();
        return mMainView;
    }

    @Override
    public void onDestroyView() {
        // onCreateView adds a new listener when the view is made again.
        mDatabase.c(childListener);
        super.onDestroyView();
    }

    private void addUserChangeListener() {
        // Without this clear, recreating the view would append every child a second time onto the
        // list kept from before.
        arrayList.clear();
        childListener = mDatabase.a(new com.google.firebase.b.a_2() {
            public void onCancelled(c_2 databaseError) {
                // A cancelled listen leads straight to MaintenanceUtils.underMaintenance for the
                // hosting activity, with no retry.
                new fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Classes.MaintenanceUtils().underMaintenance(getActivity());
            }

            public void onChildAdded(b_2 dataSnapshot, String previousChildKey) {
                fenvatix.wwesmackdown.wwevideos.wwf.wrestling.models.Video vm = dataSnapshot.a(fenvatix.wwesmackdown.wwevideos.wwf.wrestling.models.Video.class);
                mLoadingProgress.setVisibility(ProgressBar.INVISIBLE);
                // The parsed text must be a decimal integer or parseInt throws; values 0, 7, 14
                // and so on get an ad slot just before their video, so children with values 1 to
                // 14 yield 16 entries, two of them null.
                int primaryKey = Integer.parseInt(dataSnapshot.b.b());
                // A null entry marks a native ad slot in the list
                if (primaryKey % 7 == 0) {
                    arrayList.add(null);
                }
                arrayList.add(vm);
                // A new adapter is built and set for each child added, so the whole list is
                // rebound from the start each time rather than one row inserted.
                HomeAdapter homeAdapter = new HomeAdapter(getActivity(), arrayList);
                myRecycleView.setAdapter(homeAdapter);
                homeAdapter.notifyDataSetChanged();
            }

            // Changes, removals and moves are ignored, so the list only grows until the view is
            // recreated.
            public void onChildChanged(b_2 dataSnapshot, String s) {
            }

            public void onChildRemoved(b_2 dataSnapshot) {
            }

            public void onChildMoved(b_2 dataSnapshot, String s) {
            }
        });
    }

    /**
     * Turns arrayList into rows: non-null entries become video rows and null entries become native
     * ad rows.
     */
    public final class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.BaseViewHolder> {
        int ITEM = 0;
        int BANNER_AD = 1;
        Context context;
        private ArrayList<fenvatix.wwesmackdown.wwevideos.wwf.wrestling.models.Video> arrayList;

        public HomeAdapter(Context context, ArrayList<fenvatix.wwesmackdown.wwevideos.wwf.wrestling.models.Video> arrayList) {
            this.context = context;
            this.arrayList = arrayList;
        }

        /**
         * getItemViewType only ever returns ITEM or BANNER_AD, so the final branch is not reached
         * with the types this adapter produces.
         */
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == ITEM) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_home_layout, parent, false);
                return new ItemViewHolder(view);
            } else if (viewType == BANNER_AD) {
                View view2 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adlayoutnative, parent, false);
                return new AdViewHolder(view2);
            } else
                return null;
        }

        @Override
        public int getItemViewType(int position) {
            // The null check is the only thing that tells ad slots from videos; a video entry that
            // deserialised to null would also become an ad row.
            if (arrayList.get(position) == null)
                return BANNER_AD;
            else
                return ITEM;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, final int position) {
            if (holder.getItemViewType() == ITEM) {
                final fenvatix.wwesmackdown.wwevideos.wwf.wrestling.models.Video model = arrayList.get(position);
                final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                // This holder is kept out of the recycle pool, so each video row is inflated and
                // bound fresh.
                itemViewHolder.setIsRecyclable(false);
                itemViewHolder.setTitle(model.getTitle());
                itemViewHolder.setThumb(model.getUrl());
                // The listener captures the position at bind time, and that position counts ad
                // slots too.
                itemViewHolder.mView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        String videoUrl = model.getUrl();
                        String videoName = model.getTitle();
                        // The thumbnail extra is the same getUrl value as the video URL, matching
                        // how setThumb treats it as a video id.
                        String videoThumb = model.getUrl();
                        Intent detailIntent = new Intent(getActivity(), HomeDetail.class);
                        detailIntent.putExtra("videoUrl", videoUrl);
                        detailIntent.putExtra("videoName", videoName);
                        detailIntent.putExtra("videoThumb", videoThumb);
                        startActivity(detailIntent);
                        int clkAnalyzer = AppUtils.clkAnalyzer(PopularFragment.this.getContext());
                        int clkAnalyzerFb = AppUtils.clkAnalyzerFB(PopularFragment.this.getContext());
                        // Only every fourth adapter position past the first can show an
                        // interstitial: clicks at positions 4, 8 and 12 qualify, while 0, 5 or 6
                        // only open the detail screen.
                        if(position != 0 && position % 4 == 0) {
                            if(clkAnalyzer < 5) {
                                if(admobInterstitialAd.a.a()){
                                    admobInterstitialAd.a.c();
                                }
                            } else if(clkAnalyzerFb < 5) {
                                if(fbInterstitialAd.isAdLoaded()) {
                                    fbInterstitialAd.show();
                                }
                            }
                        }
                    }
                });
            } else if (holder.getItemViewType() == BANNER_AD) {
                final AdViewHolder adViewHolder = (AdViewHolder) holder;
                // Each bind of an ad slot creates and loads a new native ad for that slot,
                // including when an already-shown slot scrolls back into view.
                final NativeAd nativeAd = new NativeAd(getContext(), getResources().getString(R.string.nativeBig));
                // Every load result for this slot is reported to this listener; only onAdLoaded
                // and onAdClicked do anything.
                nativeAd.setAdListener(new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Only the slot's own NativeAd is rendered in it.
                        if (nativeAd == null || nativeAd != ad) {
                            return;
                        }
                        if (nativeAd != null) {
                            // Any earlier registration of this ad is cleared before the views are
                            // filled and registered again.
                            nativeAd.unregisterView();
                        }
                        adViewHolder.native_ad_social_context.setText(nativeAd.getAdSocialContext());
                        adViewHolder.native_ad_body.setText(nativeAd.getAdBody());
                        adViewHolder.native_ad_call_to_action.setText(nativeAd.getAdCallToAction());
                        // The container is emptied first so a rebound slot does not hold two
                        // AdChoices views.
                        AdChoicesView adChoicesView = new AdChoicesView(getContext(), nativeAd, true);
                        adViewHolder.ad_choices_container.removeAllViews();
                        adViewHolder.ad_choices_container.addView(adChoicesView);
                        // Only the AdChoices container, the media view and the call-to-action
                        // button are passed as click targets; the text views are not.
                        List<View> clickableViews = new ArrayList<>();
                        clickableViews.add(adViewHolder.ad_choices_container);
                        clickableViews.add(adViewHolder.native_ad_media);
                        clickableViews.add(adViewHolder.native_ad_call_to_action);
                        nativeAd.registerViewForInteraction(adViewHolder.nativeAdContainer, adViewHolder.native_ad_media, clickableViews);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Unlike the interstitial handlers, a native ad click changes no counter;
                        // it only logs with the label "Pop(FbNat)".
                        final RequestQueue requestQueue = Volley.newRequestQueue(getContext());
                        final e_2 analyzerDatabase = AppUtils.refAnalyzer.a(deviceId).a();
                        StringRequest stringRequest = new StringRequest(AppUtils.urlip, new Response.Listener<String>() {
                            @Override
                            public void onResponse(final String response) {
                                p valueEventListener = new p() {
                                    @Override
                                    public void onDataChange(b_2 snapshot) {
                                        HashMap<String, Object> postMap = new HashMap<>();
                                        postMap.put("ip", response.trim());
                                        postMap.put("screen", "Pop(FbNat)");
                                        postMap.put("time", com.google.firebase.b.m.a);
                                        analyzerDatabase.a(postMap).a(new OnCompleteListener<Void>() {
                                            @Override
                                            public void onComplete(Task<Void> task) {
                                            }
                                        });
                                    }

                                    @Override
                                    public void onCancelled(c_2 error) {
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
                // The load is asynchronous; until onAdLoaded runs, the slot shows the inflated
                // layout without ad content.
                nativeAd.loadAd();
            }
        }

        public int getItemCount() {
            // The count includes the null ad slots, so it is larger than the number of videos
            // whenever any value was a multiple of 7.
            return arrayList.size();
        }

        /**
         * Common holder type so one adapter can return both video and ad holders from
         * onCreateViewHolder.
         */
        class BaseViewHolder extends RecyclerView.ViewHolder {
            public BaseViewHolder(View itemView) {
                super(itemView);
            }
        }

        final class AdViewHolder extends BaseViewHolder {
            private RelativeLayout nativeAdContainer;
            private LinearLayout ad_choices_container;
            private TextView native_ad_social_context;
            private TextView native_ad_body;
            private MediaView native_ad_media;
            private Button native_ad_call_to_action;

            /**
             * Every view the native ad needs is looked up once here, and onAdLoaded reads these
             * fields later.
             */
            AdViewHolder(View v) {
                super(v);
                nativeAdContainer = (RelativeLayout) itemView.findViewById(R.id.native_ad_container);
                ad_choices_container = (LinearLayout) itemView.findViewById(R.id.ad_choices_container);
                native_ad_social_context = (TextView) itemView.findViewById(R.id.native_ad_social_context);
                native_ad_body = (TextView) itemView.findViewById(R.id.native_ad_body);
                native_ad_media = (MediaView) itemView.findViewById(R.id.native_ad_media);
                native_ad_call_to_action = (Button) itemView.findViewById(R.id.native_ad_call_to_action);
            }
        }

        final class ItemViewHolder extends BaseViewHolder {
            View mView;

            public ItemViewHolder(View itemView) {
                super(itemView);
                mView = itemView;
            }

            /**
             * The TextView is looked up on each call; setSelected(true) is what lets a
             * marquee-ellipsized TextView scroll, if the layout uses one.
             */
            void setTitle(String title) {
                TextView mTitle = (TextView) mView.findViewById(R.id.videoTitle);
                mTitle.setText(title);
                mTitle.setSelected(true);
            }

            /**
             * The argument is the model's getUrl value used as a video id in a fixed thumbnail URL
             * pattern; Picasso's fit scales the image to the ImageView's measured size.
             */
            void setThumb(String videoId) {
                String ytThumb = "https://img.youtube.com/vi/" + videoId + "/hqdefault.jpg";
                ImageView mThumb = (ImageView) mView.findViewById(R.id.thumbImg);
                Picasso.with(context).load(ytThumb).fit().into(mThumb);
            }
        }
    }
}
