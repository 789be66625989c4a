/*
 * Shows a scrolling list of PPV entries read through the reference built from AppUtils.refMain
 * with "ppvList", with native ad rows mixed in. onCreateView inflates the layout, shows the
 * progress bar, sets up the RecyclerView and registers a child listener. Each onChildAdded appends
 * to the shared arrayList and installs a new PpvAdapter over that same list. The adapter renders
 * null entries as ad rows and other entries as PPV rows. Tapping a PPV row opens Catagory, and
 * clicking an ad records the caller's IP under the device's analyzer node. onDestroyView removes
 * the listener that onCreateView registered.
 */
package fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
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
import java.util.Map;

import fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Activities.Catagory;
import fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Classes.AppUtils;
import fenvatix.wwesmackdown.wwevideos.wwf.wrestling.R;
import fenvatix.wwesmackdown.wwevideos.wwf.wrestling.models.Ppv;

/**
 * The fields are filled in onCreateView, so the listener and adapter callbacks rely on that method
 * having run first; childListener holds the handle returned when registering, which onDestroyView
 * needs to unregister.
 */
public final class PpvListFragment extends f {
    public e_2 mDatabase;
    public RecyclerView myRecycleView;
    public ProgressBar mLoadingProgress;
    public LinearLayout shareBtn;
    View mMainView;
    /**
     * Holds both Ppv models and null markers, where each null stands for one ad row; every adapter
     * built here reads this same list object.
     */
    ArrayList<Ppv> arrayList = new ArrayList<>();
    private String deviceId;
    private com.google.firebase.b.a_2 childListener;


    private void addUserChangeListener() {
        // Clearing first stops entries added for an earlier view from staying next to the ones the
        // new listener adds.
        arrayList.clear();

        childListener = mDatabase.a(new com.google.firebase.b.a_2() {
                        @Override
                        public void onChildAdded(b_2 dataSnapshot, String s) {
                            Ppv ppv = dataSnapshot.a(Ppv.class);
                            // The spinner is hidden only when a child arrives, so with no children
                            // it stays visible.
                            mLoadingProgress.setVisibility(View.INVISIBLE);

                            // Insert an ad slot before every fifth key
                            if (Integer.parseInt(dataSnapshot.b.b()) % 5 == 0) {
                                arrayList.add(null);
                            }
                            arrayList.add(ppv);


                            // A fresh adapter is set for every added child, so every row, ad slots
                            // included, is bound again after each addition.
                            PpvAdapter adapter = new PpvAdapter(getContext(), arrayList);
                            myRecycleView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();

                        }

                        @Override
                        public void onChildChanged(b_2 dataSnapshot, String s) {

                    }

                        @Override
                        public void onCancelled(c_2 firebaseError) {
                            // Any cancellation of the listener switches the activity to the
                            // maintenance screen rather than leaving the spinner running.
                            new fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Classes.MaintenanceUtils().underMaintenance(getActivity());
                        }

                        @Override
                        public void onChildMoved(b_2 dataSnapshot, String s) {

                    }

                        @Override
                        public void onChildRemoved(b_2 dataSnapshot) {

                    }
                });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMainView = inflater.inflate(R.layout.activity_ppvlist, container, false);

        mLoadingProgress = (ProgressBar) mMainView.findViewById(R.id.ppvLoading);
        mLoadingProgress.setVisibility(View.VISIBLE);


        // Kept for the ad click handler, which uses it to choose the analyzer node the click
        // record goes under.
        deviceId = AppUtils.getDeviceId(getContext());


        mDatabase = AppUtils.refMain.a("ppvList");
        mDatabase.c();

        myRecycleView = (RecyclerView) mMainView.findViewById(R.id.ppvRecyclerView);
        myRecycleView.setHasFixedSize(true);

        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        myRecycleView.setLayoutManager(mLayoutManager);

        // Must come after the progress bar and RecyclerView are assigned, because the child
        // callbacks use both.
        addUserChangeListener();


        return mMainView;

    }

    @Override
    public void onDestroyView() {
        // onCreateView adds a new listener when the view is made again.
        mDatabase.c(childListener);
        super.onDestroyView();
    }

    /**
     * The row kind is decided by getItemViewType, and onCreateViewHolder and onBindViewHolder both
     * branch on it, so the three methods must agree on ITEM and BANNER_AD.
     */
    public final class PpvAdapter extends RecyclerView.Adapter<PpvAdapter.BaseViewHolder> {
        Context context;
        int ITEM = 0;
        int BANNER_AD = 1;


        private ArrayList<Ppv> arrayList;

        public PpvAdapter(Context context, ArrayList<Ppv> ppvList) {
            this.context = context;
            // Stores the caller's list reference without copying it, so later additions to the
            // fragment's list show up here too.
            this.arrayList = ppvList;

        }

        @Override
        public int getItemViewType(int position) {

            // A null entry is the only marker for an ad row, so real Ppv entries must never be
            // null.
            if (arrayList.get(position) == null) {
                return BANNER_AD;
            } else {
                return ITEM;
            }

        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {

            // Branching on the holder's view type rather than re-reading the list keeps the cast
            // below matched to the holder onCreateViewHolder created.
            if (holder.getItemViewType() == ITEM) {
                final Ppv model = arrayList.get(position);
                PpvViewHolder ppvViewHolder = (PpvViewHolder) holder;
                // PPV holders are not returned to the recycled pool, so each PPV row gets its own
                // holder.
                ppvViewHolder.setIsRecyclable(false);
                ppvViewHolder.setPpvName(model.getPpvName());
                ppvViewHolder.setPpvLogo(getContext(), model.getPpvLogo());

                ppvViewHolder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String catagoryName = model.getPpvName();

                        // Catagory receives the PPV name under both "categoryName" and
                        // "toobarTitle"; these key spellings have to match what that activity
                        // reads.
                        Intent intent = new Intent(getContext(), Catagory.class);
                        intent.putExtra("categoryName", catagoryName);
                        intent.putExtra("toobarTitle", catagoryName);
                        startActivity(intent);
                    }
                });

            } else if (holder.getItemViewType() == BANNER_AD) {

                final AdViewHolder bannerHolder = (AdViewHolder) holder;

                // Every bind of an ad slot starts a new request for an ad that the slot keeps, so
                // an earlier slot whose ad arrives later is still filled.
                final NativeAd nativeAd = new NativeAd(getContext(), getResources().getString(R.string.nativeBig));

                nativeAd.setAdListener(new NativeAdListener() {
                    @Override

                    public void onAdClicked(Ad ad) {

                        // A new Volley queue is created on every ad click.
                        RequestQueue requestQueue = Volley.newRequestQueue(getContext());

                        // Each click gets its own new record, so overlapping clicks are all kept.
                        final e_2 analyzerDatabase = AppUtils.refAnalyzer.a(deviceId).a();
                        // The Volley request fetches a plain string from AppUtils.urlip, and the
                        // trimmed text is stored as the click's "ip". If the request fails, the
                        // error listener does nothing and no record is written.
                        StringRequest stringRequest = new StringRequest(AppUtils.urlip, new Response.Listener<String>() {
                            @Override
                            public void onResponse(final String response) {


                                // The record is written inside onDataChange, so nothing is saved
                                // until the listener registered just below fires.
                                p postListener = new p() {
                                    @Override

                                    public void onDataChange(b_2 dataSnapshot) {

                                        Map<String, Object> userClick = new HashMap<>();
                                        userClick.put("ip", response.trim());
                                        // Marks where the click came from, so records from this
                                        // screen can be told apart from other screens.
                                        userClick.put("screen", "PPV(FbNat)");
                                        userClick.put("time", com.google.firebase.b.m.a);

                                        analyzerDatabase.a(userClick).a(new OnCompleteListener<Void>() {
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

                        requestQueue.add(stringRequest);
                    }


                    @Override
                    public void onError(Ad ad, AdError error) {
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Ignore any ad other than the one requested for this slot
                        if (nativeAd == null || nativeAd != ad) {
                            return;
                        }
                        // Unregister last ad
                        if (nativeAd != null) {
                            nativeAd.unregisterView();
                        }

                        // Create native UI using the ad metadata.

                        bannerHolder.native_ad_social_context.setText(nativeAd.getAdSocialContext());
                        bannerHolder.native_ad_body.setText(nativeAd.getAdBody());
                        bannerHolder.native_ad_call_to_action.setText(nativeAd.getAdCallToAction());

                        // Add adChoices icon
                        AdChoicesView adChoicesView = new AdChoicesView(getContext(), nativeAd, true);
                        // Removing old children first keeps a reused ad row from stacking several
                        // AdChoices icons.
                        bannerHolder.ad_choices_container.removeAllViews();
                        bannerHolder.ad_choices_container.addView(adChoicesView);

                        // Register the ad choices, media and CTA views to listen for clicks.
                        List<View> clickableViews = new ArrayList<>();
                        clickableViews.add(bannerHolder.ad_choices_container);
                        clickableViews.add(bannerHolder.native_ad_media);
                        clickableViews.add(bannerHolder.native_ad_call_to_action);

                        nativeAd.registerViewForInteraction(
                                bannerHolder.nativeAdContainer,
                                bannerHolder.native_ad_media,
                                clickableViews);

                    }

                    @Override
                    public void onMediaDownloaded(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });

                // Loading is asynchronous, so the row stays empty until onAdLoaded runs, after
                // this bind has already returned.
                nativeAd.loadAd();

            }
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == ITEM) {

                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.ppv_row_layout, parent, false);
                return new PpvViewHolder(view);

            } else if (viewType == BANNER_AD) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adlayoutmini, parent, false);
                return new AdViewHolder(view);

            }
            // Reached only for a view type other than ITEM or BANNER_AD, which getItemViewType
            // never returns.
            return null;
        }

        /**
         * The shared supertype lets one adapter type parameter cover both PPV rows and ad rows.
         */
        class BaseViewHolder extends RecyclerView.ViewHolder {
            public BaseViewHolder(View itemView) {
                super(itemView);
            }
        }

        final class PpvViewHolder extends BaseViewHolder {
            View mView;

            public PpvViewHolder(View itemView) {
                super(itemView);
                mView = itemView;
            }

            public void setPpvName(String videoTitle) {
                TextView videoName = (TextView) mView.findViewById(R.id.ppvName);
                videoName.setText(videoTitle);
                // Putting the TextView in the selected state lets marquee ellipsizing scroll long
                // names, if the row layout turns it on.
                videoName.setSelected(true);
            }

            public void setPpvLogo(Context context, String videoLogo) {
                ImageView videoLogoIcon = (ImageView) mView.findViewById(R.id.ppvImg);
                // Picasso's fit() scales the image to the ImageView's measured size, so the image
                // matches the row layout rather than the source dimensions.
                Picasso.with(context).load(videoLogo).fit().into(videoLogoIcon);
            }

        }

        /**
         * Looks up every ad view once at construction; the adapter's ad listener writes to these
         * private fields directly, since it sits in the same outer class.
         */
        final class AdViewHolder extends BaseViewHolder {
            private RelativeLayout nativeAdContainer;
            private LinearLayout ad_choices_container;
            private TextView native_ad_social_context;
            private TextView native_ad_body;
            private Button native_ad_call_to_action;
            private MediaView native_ad_media;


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

}
