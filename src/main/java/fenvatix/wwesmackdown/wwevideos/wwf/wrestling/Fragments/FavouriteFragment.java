/*
 * Lists the videos saved in the local favourite_table and shows interstitial ads from two
 * networks, each allowed only while its click count from AppUtils is below 5. onCreateView builds
 * the Google and Facebook interstitials, fills the shared arrayList through viewData and binds a
 * FavouriteAdapter, or shows the no-data text when the table is empty. onStop sets a flag so the
 * next onResume reads the table again and rebinds. The search button and some row taps open other
 * activities and may then show one ready interstitial, with the Google one checked first. Ad
 * clicks raise that network's count and send a record tagged with the screen and the response from
 * AppUtils.urlip to a database reference built from the device id.
 */
package fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Fragments;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.f;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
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

import fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Activities.HomeDetail;
import fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Activities.MainActivity;
import fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Activities.SearchActivity;
import fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Classes.AppUtils;
import fenvatix.wwesmackdown.wwevideos.wwf.wrestling.R;
import fenvatix.wwesmackdown.wwevideos.wwf.wrestling.models.Video;

public final class FavouriteFragment extends f {
    /**
     * Stays false until the first onStop, so the onResume that follows onCreateView does not read
     * the table a second time.
     */
    private boolean shouldRefreshOnResume = false;

    TextView nodata;
    View mMainView;
    FavouriteAdapter rvAdapter;
    public RecyclerView myRecycleView;

    /**
     * viewData clears and refills this same instance, and the adapter is handed it, so a reread
     * changes the list the adapter holds.
     */
    ArrayList<Video> arrayList = new ArrayList<>();

    FloatingActionButton searchBtn;

    //Ads
    private com.google.android.gms.ads.InterstitialAd interstitialAd_1;
    private InterstitialAd fbInterstitialAd;

    /**
     * Set in onCreateView before any listener is attached; the click listeners read it only when a
     * click arrives.
     */
    private String deviceId;

    public FavouriteFragment() {
        // Required empty public constructor
    }

    public static FavouriteFragment newInstance()
    {
        FavouriteFragment favouriteFragment = new FavouriteFragment();
        return favouriteFragment;
    }

    private ArrayList<Video> viewData()
    {
        // Needs MainActivity.myDb to be set before this fragment builds its view; otherwise the
        // call fails on a null reference.
        Cursor res = MainActivity.myDb.getAllData("SELECT * FROM favourite_table");

        // The field list is cleared and refilled in place, and that same instance is returned.
        // Column 0 holds the title and column 1 the url, so the table's column order matters.
        arrayList.clear();

        while(res.moveToNext())
        {

            String title = res.getString(0);
            String url = res.getString(1);

            arrayList.add(new Video(title, url));
        }
        // Closed only after every row is copied into Video objects, so nothing refers to the
        // cursor after this method returns.
        res.close();

        return arrayList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        mMainView = inflater.inflate(R.layout.fragment_home, container, false);

        nodata = mMainView.findViewById(R.id.tv_no_data);

        //Analyzer
        deviceId = AppUtils.getDeviceId(getContext());

        // Read once here to decide whether the first AdRequest is built; later decisions read the
        // count again.
        int cl = AppUtils.clkAnalyzer(getContext());



        interstitialAd_1 = new com.google.android.gms.ads.InterstitialAd(getContext());
        interstitialAd_1.a(getContext().getResources().getString(R.string.gInterstitialAd1));

        // For example, a count of 4 builds a request here, while a count of 5 or more leaves the
        // Google interstitial without one.
        if(cl < 5)
        {
            interstitialAd_1.a(new AdRequest.Builder().a());
        }


        interstitialAd_1.a(new AdListener() {
            @Override
            public void onAdClicked() {
                // The count from clkAnalyzer is raised by one and passed to ClEditor; the checks
                // against 5 elsewhere in this class read it again through clkAnalyzer.
                int clk = AppUtils.clkAnalyzer(getContext());
                clk++;
                AppUtils.ClEditor(getContext(), clk);

                //Analytics
                RequestQueue requestQueue = Volley.newRequestQueue(getContext());

                // Derived from AppUtils.refAnalyzer and this device's id; the record below is
                // passed to this reference.
                final e_2 analyzerDatabase = AppUtils.refAnalyzer.a(deviceId).a();

                // The reply text from AppUtils.urlip becomes the ip value of the record, so no
                // record is built until this request answers.
                StringRequest stringRequest = new StringRequest(AppUtils.urlip, new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {

                        p valLis = new p() {
                            @Override
                            public void onDataChange(b_2 dataSnapshot) {
                                // The record has three keys: ip (the trimmed reply), screen and
                                // time.
                                HashMap detailsModel = new HashMap();

                                detailsModel.put("ip", response.trim());
                                // Fav(I1) marks a click on the Google interstitial from this
                                // screen; the Facebook listener uses Fav(IFb).
                                detailsModel.put("screen", "Fav(I1)");
                                detailsModel.put("time", com.google.firebase.b.m.a);

                                analyzerDatabase.a(detailsModel).a(new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(@NonNull Task<Void> task) {

                                    }
                                });
                            }

                            @Override
                            public void onCancelled(@NonNull c_2 databaseError) {

                            }
                        };
                        // The record is only built and passed on inside onDataChange of the
                        // listener handed over here.
                        analyzerDatabase.b(valLis);

                    }
                }, new Response.ErrorListener() {
                    // With an empty error handler, a failed request leads to no record for that
                    // click.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });

                // A new Volley queue is made on every click, and the request is added to it.
                requestQueue.add(stringRequest);
            }


            @Override
            public void onAdClosed() {
                // The count is read again on each close, so a click that raised it to 5 stops any
                // further AdRequest here.
                int cl = AppUtils.clkAnalyzer(getContext());
                if(cl < 5)
                {
                    interstitialAd_1.a(new AdRequest.Builder().a());
                }
            }
        });


        //FB Interstitial Ad
        fbInterstitialAd = new InterstitialAd(getContext(), getResources().getString(R.string.fbInter));
        fbInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Loads another Facebook ad after each dismissal while the Facebook count is below
                // 5, so a later show can find one loaded.
                int clkAnalyzerF = AppUtils.clkAnalyzerFB(getContext());
                if(clkAnalyzerF < 5)
                {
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
                // Same counting as the Google click handler, but with the separate Facebook count
                // kept through clkAnalyzerFB and ClEditorFB.
                int clkF = AppUtils.clkAnalyzerFB(getContext());
                clkF++;
                AppUtils.ClEditorFB(getContext(), clkF);

                //Analytics
                RequestQueue requestQueue = Volley.newRequestQueue(getContext());


                final e_2 analyzerDatabase = AppUtils.refAnalyzer.a(deviceId).a();

                StringRequest stringRequest = new StringRequest(AppUtils.urlip, new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {

                        p valLis = new p() {
                            @Override
                            public void onDataChange(b_2 dataSnapshot) {
                                HashMap detailsModel = new HashMap();

                                detailsModel.put("ip", response.trim());
                                // Tag for a Facebook interstitial click on this screen.
                                detailsModel.put("screen", "Fav(IFb)");
                                detailsModel.put("time", com.google.firebase.b.m.a);

                                analyzerDatabase.a(detailsModel).a(new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(@NonNull Task<Void> task) {

                                    }
                                });
                            }

                            @Override
                            public void onCancelled(@NonNull c_2 databaseError) {

                            }
                        };
                        analyzerDatabase.b(valLis);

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
        // First load of the Facebook ad, gated by its own count in the same way as the Google
        // request above.
        int clkAnalyzerF = AppUtils.clkAnalyzerFB(getContext());
        if(clkAnalyzerF < 5)
        {
            fbInterstitialAd.loadAd();
        }



        searchBtn = mMainView.findViewById(R.id.searchBtn);
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), SearchActivity.class);
                intent.putExtra("fragmentName", "favourite");
                startActivity(intent);
                int cl = AppUtils.clkAnalyzer(getContext());
                int clF = AppUtils.clkAnalyzerFB(getContext());
                // The Google branch wins whenever its count is below 5; for example, with cl = 5
                // and clF = 2 only the Facebook ad can show, and only if it has already loaded.
                if(cl < 5)
                {
                    if (interstitialAd_1.a.a()) {
                        interstitialAd_1.a.c();
                    }
                }
                else if(clF < 5)
                {
                    if(fbInterstitialAd.isAdLoaded()) {
                        fbInterstitialAd.show();
                    }
                }
            }
        });

        myRecycleView = mMainView.findViewById(R.id.homeRecyclerView);
        // Returns the same list instance held in arrayList, now filled with the table rows.
        arrayList = viewData();
        myRecycleView.setHasFixedSize(true);


        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        // Reverse layout puts adapter position 0 at the bottom, so the last row read from the
        // table appears at the top.
        mLayoutManager.setReverseLayout(true);
        mLayoutManager.setStackFromEnd(true);
        myRecycleView.setLayoutManager(mLayoutManager);


        // The adapter is only made when there are rows; with none, no adapter is set and only the
        // no-data text shows.
        if (!arrayList.isEmpty()) {
            nodata.setVisibility(View.GONE);
            rvAdapter = new FavouriteAdapter(getActivity(), arrayList);
            myRecycleView.setAdapter(rvAdapter);
            rvAdapter.notifyDataSetChanged();
        }
        else {
            nodata.setVisibility(View.VISIBLE);
        }
        return mMainView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // False on the first resume after creation, because onCreateView has just loaded the rows.
        if (shouldRefreshOnResume){
            //Reloading the recycler adapter
            arrayList = viewData();

            // An empty result shows the no-data text and takes away the rows shown before.
            if (!arrayList.isEmpty()) {
                nodata.setVisibility(View.GONE);
                rvAdapter = new FavouriteAdapter(getActivity(), arrayList);
                myRecycleView.setAdapter(rvAdapter);
                rvAdapter.notifyDataSetChanged();
            }
            else {
                nodata.setVisibility(View.VISIBLE);
                myRecycleView.setAdapter(null);
            }
        }
    }

    @Override
    public void onStop() {
        // Any move away from the screen, such as opening SearchActivity or HomeDetail, reaches
        // onStop and causes a reload on return.
        super.onStop();
        //Setting the flag to true so that when the user returns back to the fragment,
        //onResume() will refresh the list
        shouldRefreshOnResume = true;
    }

    /**
     * Holds the list reference it is given and reads it for both the row count and binding, so it
     * must not be changed without a rebind or notify.
     */
    public final class FavouriteAdapter extends RecyclerView.Adapter<FavouriteAdapter.ViewHolder> {

        private ArrayList<Video> arrayList;
        private Context context;

        public FavouriteAdapter(Context context, ArrayList<Video> arrayList) {
            this.context = context;
            this.arrayList = arrayList;
        }

        public final class ViewHolder extends RecyclerView.ViewHolder {
            View mView;
            ImageView thumb_image;
            TextView post_title;

            public ViewHolder(View itemView) {
                super(itemView);
                mView = itemView;
            }

            /**
             * The stored url value is used as the YouTube video id between the vi path segment and
             * hqdefault.jpg, and Picasso fits the image to the ImageView's size.
             */
            public void setThumb(final String url) {

                String thumb = "https://img.youtube.com/vi/"+url+"/hqdefault.jpg";
                thumb_image = (ImageView) itemView.findViewById(R.id.thumbImg);
                Picasso.with(context).load(thumb).fit().into(thumb_image);

            }

            /**
             * The title view is looked up on every bind, so each call sets the text on the current
             * row's view.
             */
            public void setTitle(final String title) {
                post_title = (TextView) itemView.findViewById(R.id.videoTitle);

                post_title.setText(title);

                post_title.setSelected(true);
            }

        }


        @Override
        public final FavouriteAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with parent for layout parameters but not attached, since RecyclerView
            // attaches the row itself.
            View view = LayoutInflater.from(context).inflate(R.layout.row_home_layout, parent, false);
            return new FavouriteAdapter.ViewHolder(view);


        }

        @Override
        public void onBindViewHolder(final FavouriteAdapter.ViewHolder holder, final int position) {

            // Captured as final so the click listener opens the video bound at this position.
            final Video favourite = arrayList.get(position);
            holder.setTitle(favourite.getTitle());
            holder.setThumb(favourite.getUrl());
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String videoUrl = favourite.getUrl();
                    String name = favourite.getTitle();
                    // HomeDetail receives the same url value under both videoUrl and videoThumb.
                    String videoThumb = favourite.getUrl();
                    Intent intent = new Intent(getActivity(), HomeDetail.class);
                    intent.putExtra("videoUrl", videoUrl);
                    intent.putExtra("videoName", name);
                    intent.putExtra("videoThumb", videoThumb);
                    startActivity(intent);

                    int cl = AppUtils.clkAnalyzer(getContext());
                    int clF = AppUtils.clkAnalyzerFB(getContext());
                    // Only positions 4, 8, 12 and so on can trigger an ad; position 0 is excluded
                    // even though 0 % 4 is 0, and the Google ad again takes precedence over the
                    // Facebook one.
                    if(position != 0 && position % 4 == 0 && cl < 5)
                    {
                        if (interstitialAd_1.a.a()) {
                            interstitialAd_1.a.c();
                        }
                    }
                    else if(position != 0 && position % 4 == 0 && clF < 5)
                    {
                        if(fbInterstitialAd.isAdLoaded()) {
                            fbInterstitialAd.show();
                        }
                    }

                }
            });
        }


        @Override
        public final int getItemCount() {
            // Matches the list read by viewData, so after a reread that empties the table this
            // returns 0.
            return arrayList.size();

        }
    }

}
