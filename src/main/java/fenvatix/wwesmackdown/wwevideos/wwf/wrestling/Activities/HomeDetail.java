/*
 * Shows one video's title and YouTube thumbnail, a play card and a like button that adds the video
 * to the favourites database or removes it. onCreate reads the three extras once, and the
 * listeners reuse them. The play card starts YouTubePlayer with the url and closes this screen.
 * The like button calls insertData or deleteData on MainActivity.myDb, keyed by the url. The
 * banner and its click tracking follow the same flow as ExitActivity, with records tagged
 * "(B1)HomeDetail", and closing the ad restarts this screen with the same extras.
 */
package fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.b.b_2;
import com.google.firebase.b.c_2;
import com.google.firebase.b.e_2;
import com.google.firebase.b.p;
import com.like.LikeButton;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Classes.YouTubePlayer;
import fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Classes.AppUtils;
import fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Classes.FavouritesDbHelper;
import fenvatix.wwesmackdown.wwevideos.wwf.wrestling.R;

/**
 * Detail screen for one video. It needs the extras "videoThumb", "videoUrl" and "videoName", and
 * reads favourites through MainActivity.myDb, which it opens itself when the process started here.
 */
public class HomeDetail extends AppCompatActivity {
    public TextView videoTitle;
    public String videotitle;
    public LikeButton favouriteBtn;
    public RelativeLayout playCard;
    private AdView mAdview;
    /**
     * Boxed Boolean set once in onCreate. Later like events query the database again through
     * checkFavoriteItem rather than reading this field.
     */
    private Boolean dataExists;
    private String deviceId;


    /**
     * Queries the database on every call, so it sees inserts and deletes made after onCreate. It
     * relies on onCreate having made myDb non-null.
     */
    private boolean checkFavoriteItem(String videoUrl) {
        return MainActivity.myDb.Exists(videoUrl);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_detail);
        deviceId = AppUtils.getDeviceId(this);

        mAdview = (AdView) findViewById(R.id.bannerAd);
        // Ads are requested only while the click count is below 5, the same rule ExitActivity
        // uses.
        if (AppUtils.clkAnalyzer(this) < 5) {
            AdRequest adRequest = new AdRequest.Builder().a();
            mAdview.a(adRequest);
        }
        mAdview.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // The extras are read from the current intent and copied into the new one, because
                // the restarted screen needs all three. Without them its title, thumbnail and url
                // would be null.
                final String thumb = getIntent().getStringExtra("videoThumb");
                final String url = getIntent().getStringExtra("videoUrl");
                final String vTitle = getIntent().getStringExtra("videoName");
                Intent intent = new Intent(HomeDetail.this, HomeDetail.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("videoThumb", thumb);
                intent.putExtra("videoUrl", url);
                intent.putExtra("videoName", vTitle);
                startActivity(intent);
                finish();

            }

            @Override
            public void onAdLeftApplication() {
                // Counts the click and sends a tracking map, as in ExitActivity, with this
                // screen's own tag.
                int clkcnt = AppUtils.clkAnalyzer(HomeDetail.this);
                clkcnt++;
                AppUtils.ClEditor(HomeDetail.this, clkcnt);
                RequestQueue queue = Volley.newRequestQueue(HomeDetail.this);
                final e_2 analyzerDatabase = AppUtils.refAnalyzer.a(deviceId).a();
                // The request to AppUtils.urlip runs first, and its trimmed response is stored as "ip". A
                // network error records nothing.
                StringRequest request = new StringRequest(AppUtils.urlip, new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        p listener = new p() {
                            @Override
                            public void onDataChange(b_2 dataSnapshot) {
                                HashMap dt = new HashMap();
                                dt.put("ip", response.trim());
                                dt.put("screen", "(B1)HomeDetail");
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
        videoTitle = (TextView) findViewById(R.id.videoTitle);
        favouriteBtn = (LikeButton) findViewById(R.id.favouriteBtn);
        playCard = (RelativeLayout) findViewById(R.id.playCard);

        final String thumb = getIntent().getStringExtra("videoThumb");
        final String url = getIntent().getStringExtra("videoUrl");
        final String vTitle = getIntent().getStringExtra("videoName");
        videoTitle.setText(vTitle);
        // Holds the same value as vTitle, read from the intent a second time.
        videotitle = getIntent().getStringExtra("videoName");

        // The application context is used because the static field outlives this activity.
        if (MainActivity.myDb == null) {
            MainActivity.myDb = new FavouritesDbHelper(getApplicationContext());
        }
        // Sets the button's starting state. When the url is not stored, the button keeps its
        // layout default.
        dataExists = MainActivity.myDb.Exists(url);


        if (dataExists) {
            favouriteBtn.setLikeDrawable(getResources().getDrawable(R.drawable.like_red));
            favouriteBtn.setLiked(true);

        }
        final String VIDEO_URL_THUMB = "https://img.youtube.com/vi/" + thumb + "/hqdefault.jpg";
        ImageView mVideoThumbnail = (ImageView) findViewById(R.id.poster);
        Picasso.with(getApplicationContext()).load(VIDEO_URL_THUMB)
                .fit().into(mVideoThumbnail);
        // Only the url is passed to YouTubePlayer, and this screen finishes, so leaving the player
        // does not come back here.
        playCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeDetail.this, YouTubePlayer.class);
                intent.putExtra("videoUrl", url);
                startActivity(intent);
                HomeDetail.this.finish();

            }
        });

        favouriteBtn.setOnLikeListener(new com.like.OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // Inserts only when the url is not already stored, so liking twice adds no
                // duplicate. The boolean from insertData picks the toast, and an exception is only
                // printed.
                if (!checkFavoriteItem(url)) {
                    favouriteBtn.setLikeDrawable(getResources().getDrawable(R.drawable.like_red));
                    favouriteBtn.setLiked(true);
                    try {
                        boolean isInserted = MainActivity.myDb.insertData(thumb, vTitle, url);
                        if (isInserted) {
                            Toast.makeText(HomeDetail.this,
                                    "Added to Favourite",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(HomeDetail.this, "Not Added to Favourite", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void unLiked(LikeButton likeButton) {
                // The white drawable is set only if the url was stored, but the button is unliked
                // and deleteData runs either way. A toast shows only when at least one row was
                // removed, so a result of 0 shows nothing.
                if (checkFavoriteItem(url)) {
                    favouriteBtn.setLikeDrawable(getResources().getDrawable(R.drawable.like_white));
                }
                favouriteBtn.setLiked(false);
                Integer deletedRows = MainActivity.myDb.deleteData(url);
                if (deletedRows > 0)
                    Toast.makeText(HomeDetail.this, "Removed from Favourite", Toast.LENGTH_SHORT).show();
            }
        });


    }


}
