/*
 * Builds the categories screen: four cards that open the Catagory activity with a category key and
 * a toolbar title, plus a horizontal list of superstars bound from the superstarList database
 * node, each opening the Superstar activity. Every tap starts its activity first and then may show
 * an interstitial, preferring the Google one while the stored count from AppUtils.clkAnalyzer is
 * under 5 and falling back to the Facebook one while clkAnalyzerFB is under 5. Clicking either ad
 * raises that network's stored count, fetches a string from AppUtils.urlip and writes it, trimmed,
 * with a screen tag and a time value under this device's analyzer node. onCreateView creates the
 * adapter that onStart and onStop later start and stop, so it must run before them.
 */
package fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.f;
import android.support.v7.widget.CardView;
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
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.b.b_2;
import com.google.firebase.b.c_2;
import com.google.firebase.b.e_2;
import com.google.firebase.b.p;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Activities.Catagory;
import fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Activities.Superstar;
import fenvatix.wwesmackdown.wwevideos.wwf.wrestling.R;

public final class CategoriesFragment extends f {
    /**
     * Inflated root, kept so the findViewById calls resolve inside this fragment's layout; it is
     * also what onCreateView returns.
     */
    public View mainView;
    public CardView fenvaTixBtnCard;
    public CardView wweSmackDownBtnCard;
    public CardView nxtBtnCard;
    public CardView mainEventBtnCard;
    public RecyclerView superstarList;
    /**
     * Points at the superstarList child of AppUtils.refMain; set in onCreateView.
     */
    public e_2 mDatabase;

    /**
     * Created in onCreateView; onStart and onStop dereference it, so calling them before
     * onCreateView would throw a NullPointerException.
     */
    private FirebaseRecyclerAdapter<fenvatix.wwesmackdown.wwevideos.wwf.wrestling.models.Superstar, SuperstarViewHolder> mFirebaseRecyclerAdapter;
    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    private InterstitialAd fbInterstitialAd;
    /**
     * Read once in onCreateView; both ad-click handlers use it to pick this device's node under
     * AppUtils.refAnalyzer.
     */
    private String deviceId;

    /**
     * Holds one superstar row; the setters look up their views in the row on every call rather
     * than caching them.
     */
    public static final class SuperstarViewHolder extends RecyclerView.ViewHolder {
        View mView;

        public SuperstarViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
        }

        public final void setsImage(Context ctx, String sImage) {
            ImageView singerImage = (ImageView) mView.findViewById(R.id.singerImage);
            // fit() waits until the ImageView has been measured and resizes the loaded image to
            // its bounds.
            Picasso.with(ctx).load(sImage).fit().into(singerImage);
        }

        public final void setsName(String sName) {
            TextView superStarName = (TextView) mView.findViewById(R.id.superStarName);
            superStarName.setText(sName);
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment host adds the returned view to the container
        // itself.
        mainView = inflater.inflate(R.layout.fragment_categories, container, false);
        deviceId = fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Classes.AppUtils.getDeviceId(getContext());
        // Read once for the initial load decision only; every handler below re-reads the stored
        // count, so later clicks take effect there.
        final int clkAnalyzer = fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Classes.AppUtils.clkAnalyzer(getContext());


        interstitialAd = new com.google.android.gms.ads.InterstitialAd(getContext());
        interstitialAd.a(getContext().getResources().getString(R.string.gInterstitialAd2));

        // The first Google ad is requested only while fewer than 5 clicks are stored; with a
        // stored 5 no request is made and the tap handlers move straight to the Facebook branch.
        if(clkAnalyzer < 5){
            interstitialAd.a(new AdRequest.Builder().a());
        }

        // This listener maintains the click count and the reload cycle for the Google
        // interstitial.
        interstitialAd.a(new AdListener() {
            @Override
            public final void onAdClicked() {
                // The count is incremented and saved before any network call, so the cap still
                // advances if the request below fails; a stored 4 becomes 5, which stops the
                // reload in onAdClosed and the Google branch in every tap handler.
                final int AdClicks = fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Classes.AppUtils.clkAnalyzer(getContext()) + 1;
                fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Classes.AppUtils.ClEditor(getContext(), AdClicks);
                // A new request queue is built on each ad click.
                RequestQueue queue = Volley.newRequestQueue(getContext());
                final e_2 analyzerDatabase = fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Classes.AppUtils.refAnalyzer.a(deviceId).a();
                // Volley's two-listener StringRequest constructor issues a GET; the response body
                // becomes the stored ip value.
                StringRequest stringRequest = new StringRequest(fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Classes.AppUtils.urlip, new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        // The write waits for this listener's onDataChange, so nothing is stored
                        // until that callback fires for the node handed to analyzerDatabase.b.
                        p Listener = new p() {
                            @Override
                            public void onDataChange(b_2 dataSnapshot) {
                                HashMap params = new HashMap<>();
                                // trim() drops surrounding whitespace, such as a trailing newline,
                                // from the response body.
                                params.put("ip", response.trim());
                                // The screen tag records where the click came from: CatFrag(I2)
                                // for the Google ad here, CatFrag(IFb) in the Facebook handler.
                                params.put("screen", "CatFrag(I2)");
                                params.put("time", com.google.firebase.b.m.a);
                                analyzerDatabase.a(params).a(new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(Task<Void> task) {
                                    }
                                });
                            }

                            @Override
                            public void onCancelled(c_2 databaseError) {
                            }
                        };
                        analyzerDatabase.b(Listener);
                    }
                }, new Response.ErrorListener() {
                    // On a failed request the incremented count stays saved and nothing is written
                    // to the database.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });

                queue.add(stringRequest);
            }

            @Override
            public final void onAdClosed() {
                // Reloads after each close so an ad is ready for the next tap, but only while the
                // stored count is still under 5.
                if(fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Classes.AppUtils.clkAnalyzer(getContext()) < 5) {
                    interstitialAd.a(new AdRequest.Builder().a());
                }
            }
        });

        // The Facebook interstitial keeps its own counter, clkAnalyzerFB, with the same cap of 5,
        // independent of the Google count.
        fbInterstitialAd = new InterstitialAd(getContext(), getResources().getString(R.string.fbInter));
        fbInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                if (fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Classes.AppUtils.clkAnalyzerFB(getContext()) < 5) {
                    // Same reload rule as onAdClosed above, checked against the Facebook counter.
                    fbInterstitialAd.loadAd();
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Same sequence as the Google click handler: save the raised Facebook count, fetch
                // the string, then write it with the CatFrag(IFb) tag.
                final int AdClicks = fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Classes.AppUtils.clkAnalyzerFB(getContext()) + 1;
                fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Classes.AppUtils.ClEditorFB(getContext(), AdClicks);
                RequestQueue queue = Volley.newRequestQueue(getContext());
                final e_2 analyzerDatabase = fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Classes.AppUtils.refAnalyzer.a(deviceId).a();
                StringRequest stringRequest = new StringRequest(fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Classes.AppUtils.urlip, new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        p Listener = new p() {
                            @Override
                            public void onDataChange(b_2 dataSnapshot) {
                                HashMap params = new HashMap<>();
                                params.put("ip", response.trim());
                                params.put("screen", "CatFrag(IFb)");
                                params.put("time", com.google.firebase.b.m.a);
                                analyzerDatabase.a(params).a(new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(Task<Void> task) {
                                    }
                                });
                            }

                            @Override
                            public void onCancelled(c_2 databaseError) {
                            }
                        };
                        analyzerDatabase.b(Listener);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });

                queue.add(stringRequest);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        // This initial Facebook load is checked independently of the Google count, so both ads can
        // be loaded at once even though a tap shows at most one.
        if(fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Classes.AppUtils.clkAnalyzerFB(getContext()) < 5) {
            fbInterstitialAd.loadAd();
        }



        fenvaTixBtnCard = (CardView) mainView.findViewById(R.id.fenvaTixBtnCard);
        wweSmackDownBtnCard = (CardView) mainView.findViewById(R.id.wweSmackDownBtnCard);
        nxtBtnCard = (CardView) mainView.findViewById(R.id.wweNxtBtnCard);
        mainEventBtnCard = (CardView) mainView.findViewById(R.id.mainEventBtnCard);

        fenvaTixBtnCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {

                // The activity starts before any ad check, so an unloaded or capped ad never stops
                // the navigation.
                Intent intent = new Intent(getContext(), Catagory.class);
                intent.putExtra("categoryName", "raw");
                intent.putExtra("toobarTitle", "WWE RAW");
                startActivity(intent);
                    final int clkAnalyzer = fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Classes.AppUtils.clkAnalyzer(getContext());
                    final int clkAnalyzerFB = fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Classes.AppUtils.clkAnalyzerFB(getContext());

                    // Google is tried first: stored counts 3 and 0 try the Google ad, 5 and 2 try
                    // the Facebook ad, and 5 and 5 show nothing. When the Google branch is taken
                    // but interstitialAd.a.a() returns false, the Facebook ad is not tried on that
                    // tap.
                    if (clkAnalyzer < 5) {
                    if (interstitialAd.a.a()) {
                        interstitialAd.a.c();
                    }
                }
                else if(clkAnalyzerFB < 5){
                    if (fbInterstitialAd.isAdLoaded()) {
                        fbInterstitialAd.show();
                    }
                }

            }
        });

        wweSmackDownBtnCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {

                // Same launch-then-ad pattern as the first card, with category key smackdown.
                Intent intent = new Intent(getContext(), Catagory.class);
                intent.putExtra("categoryName", "smackdown");
                intent.putExtra("toobarTitle", "WWE SMACK DOWN");
                startActivity(intent);

                final int clkAnalyzer = fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Classes.AppUtils.clkAnalyzer(getContext());
                final int clkAnalyzerFB = fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Classes.AppUtils.clkAnalyzerFB(getContext());

                if (clkAnalyzer < 5) {
                    if (interstitialAd.a.a()) {
                        interstitialAd.a.c();
                    }
                }
                else if(clkAnalyzerFB < 5){
                    if (fbInterstitialAd.isAdLoaded()) {
                        fbInterstitialAd.show();
                    }
                }

            }
        });

        nxtBtnCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {

                // Same launch-then-ad pattern, with category key nxt.
                Intent intent = new Intent(getContext(), Catagory.class);
                intent.putExtra("categoryName", "nxt");
                intent.putExtra("toobarTitle", "WWE NXT");
                startActivity(intent);

                final int clkAnalyzer = fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Classes.AppUtils.clkAnalyzer(getContext());
                final int clkAnalyzerFB = fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Classes.AppUtils.clkAnalyzerFB(getContext());

                if (clkAnalyzer < 5) {
                    if (interstitialAd.a.a()) {
                        interstitialAd.a.c();
                    }
                }
                else if(clkAnalyzerFB < 5){
                    if (fbInterstitialAd.isAdLoaded()) {
                        fbInterstitialAd.show();
                    }
                }

            }
        });

        mainEventBtnCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {

                // Same launch-then-ad pattern, with category key mainEvent.
                Intent intent = new Intent(getContext(), Catagory.class);
                intent.putExtra("categoryName", "mainEvent");
                intent.putExtra("toobarTitle", "WWE MAIN EVENT");
                startActivity(intent);

                final int clkAnalyzer = fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Classes.AppUtils.clkAnalyzer(getContext());
                final int clkAnalyzerFB = fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Classes.AppUtils.clkAnalyzerFB(getContext());

                if (clkAnalyzer < 5) {
                    if (interstitialAd.a.a()) {
                        interstitialAd.a.c();
                    }
                }
                else if(clkAnalyzerFB < 5){
                    if (fbInterstitialAd.isAdLoaded()) {
                        fbInterstitialAd.show();
                    }
                }

            }
        });

        // The adapter does not use mDatabase; its query below is built again from
        // AppUtils.refMain.
        mDatabase = fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Classes.AppUtils.refMain.a("superstarList");
        mDatabase.c();
        superstarList = (RecyclerView) mainView.findViewById(R.id.superstarList);

        final com.google.firebase.b.l query = fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Classes.AppUtils.refMain.a("superstarList").d();
        // setHasFixedSize(true) lets the list skip re-measuring itself when the adapter's contents
        // change, which suits a single horizontal strip.
        superstarList.setHasFixedSize(true);
        superstarList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        // Each child under the query is mapped to a models.Superstar for binding.
        final com.firebase.ui.database.e<fenvatix.wwesmackdown.wwevideos.wwf.wrestling.models.Superstar> options = new com.firebase.ui.database.e.a<fenvatix.wwesmackdown.wwevideos.wwf.wrestling.models.Superstar>()
                .a(query, fenvatix.wwesmackdown.wwevideos.wwf.wrestling.models.Superstar.class).a();

        // The adapter mirrors the query's children into the list only between startListening and
        // stopListening.
        mFirebaseRecyclerAdapter = new FirebaseRecyclerAdapter<fenvatix.wwesmackdown.wwevideos.wwf.wrestling.models.Superstar, SuperstarViewHolder>(options) {
            @Override
            protected void onBindViewHolder(SuperstarViewHolder viewHolder, int position, final fenvatix.wwesmackdown.wwevideos.wwf.wrestling.models.Superstar model) {

                viewHolder.setsImage(getContext(), model.getsImage());
                viewHolder.setsName((model.getsName()));
                // Rows are recycled, so the click listener is replaced on every bind to capture
                // the model currently shown in this row.
                viewHolder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {

                        // The same name is sent as both the sName extra and the toobarTitle extra.
                        String superstarName = model.getsName();


                        Intent i = new Intent(getContext(), Superstar.class);
                        i.putExtra("sName", superstarName);
                        i.putExtra("toobarTitle", superstarName);
                        startActivity(i);

                        final int clkAnalyzer = fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Classes.AppUtils.clkAnalyzer(getContext());
                        final int clkAnalyzerFB = fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Classes.AppUtils.clkAnalyzerFB(getContext());

                        // Same ad choice as the category cards, re-reading both stored counts on
                        // every tap.
                        if (clkAnalyzer < 5) {
                            if (interstitialAd.a.a()) {
                                interstitialAd.a.c();
                            }
                        }
                        else if(clkAnalyzerFB < 5){
                            if (fbInterstitialAd.isAdLoaded()) {
                                fbInterstitialAd.show();
                            }
                        }
                    }
                });
            }

            @Override
            public SuperstarViewHolder onCreateViewHolder(ViewGroup parent,
                                                          int viewType) {
                // Inflated with attachToRoot false because RecyclerView attaches rows itself.
                final View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.superstar_row_list, parent, false);

                return new SuperstarViewHolder(view);
            }
        };
        superstarList.setAdapter(mFirebaseRecyclerAdapter);

        return mainView;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Starts syncing with the database each time the fragment starts; it relies on
        // onCreateView having already created the adapter.
        mFirebaseRecyclerAdapter.startListening();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // onStart listens again.
        mFirebaseRecyclerAdapter.stopListening();
    }
}
