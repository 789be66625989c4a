/*
 * Searches the children of the node named by the "fragmentName" intent extra by title as the user
 * types, and lists up to 15 matches through VideoAdapter. Each non-empty edit calls setAdapter,
 * which attaches a new listener to that node. The listener's onDataChange clears the three
 * parallel lists and refills them together, so index i in thumb, title and url always describes
 * one video. Clearing the text empties the lists and removes the row views without querying the
 * node.
 */
package fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.firebase.b.b_2;
import com.google.firebase.b.b_2$1;
import com.google.firebase.b.c_2;
import com.google.firebase.b.e_2;
import com.google.firebase.b.f.m;
import com.google.firebase.b.g_2;
import com.google.firebase.b.p;

import java.util.ArrayList;
import java.util.Iterator;

import fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Classes.VideoAdapter;
import fenvatix.wwesmackdown.wwevideos.wwf.wrestling.R;

public class SearchActivity extends AppCompatActivity {

    VideoAdapter searchAdapter;
    /**
     * Parallel lists: entry i of thumb, title and url belong to one match, and they are cleared
     * and appended together.
     */
    ArrayList<String> thumb;
    ArrayList<String> title;
    ArrayList<String> url;
    EditText search_edit_text;
    e_2 databaseReference;
    RecyclerView recyclerView;
    ImageView backBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        databaseReference = g_2.a().b();

        backBtn = (ImageView) findViewById(R.id.backSearchBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });

        search_edit_text = (EditText) findViewById(R.id.searchText);

        recyclerView = (RecyclerView) findViewById(R.id.searchRecyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(SearchActivity.this, DividerItemDecoration.VERTICAL));

        thumb = new ArrayList<>();
        title = new ArrayList<>();
        url = new ArrayList<>();

        search_edit_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any non-empty text, even a single space, starts a search, and each keystroke
                // does so on its own: typing "cena" searches "c", "ce", "cen" and then "cena".
                if (!editable.toString().isEmpty()) {
                    setAdapter(editable.toString());
                } else {
                    thumb.clear();
                    title.clear();
                    url.clear();
                    // Only the row views are dropped here; no new adapter is set.
                    recyclerView.removeAllViews();
                }
            }
        });

    }

    private void setAdapter(final String searchedString) {

        // The caller names the node to search through the "fragmentName" extra, which is read
        // again on every search.
        String getFragName = getIntent().getStringExtra("fragmentName");

        databaseReference.a(getFragName).b(new p() {
            @Override
            public void onDataChange(b_2 dataSnapshot) {

                // Clearing first means each callback replaces the previous results rather than
                // adding to them.
                thumb.clear();
                title.clear();
                url.clear();
                recyclerView.removeAllViews();
                // Iterate over the snapshot's children
                Iterator<m> childNodes = dataSnapshot.a_4.iterator();
                final Iterable<b_2> dataSnapshotChildren = new b_2$1(dataSnapshot, childNodes);

                // Counts matches, not children scanned, so a node with 40 matching titles shows
                // only the first 15 in iteration order.
                int counter = 0;
                for (b_2 snapshot : dataSnapshotChildren) {
                    String video_title = snapshot.a("title").a(String.class);
                    final String thumb_url = snapshot.a("url").a(String.class);
                    final String url_link = snapshot.a("url").a(String.class);


                    // Case-insensitive substring test, with both sides lowercased: "cena" matches
                    // "John Cena Returns". Children without a title are skipped.
                    if (video_title != null && video_title.toLowerCase().contains(searchedString.toLowerCase())) {
                        thumb.add(thumb_url);
                        title.add(video_title);
                        url.add(url_link);
                        counter++;
                    }
                    if (counter == 15) {
                        break;
                    }

                }
                // A new adapter is built over the refilled lists each time a result set arrives.
                searchAdapter = new VideoAdapter(SearchActivity.this, thumb, title, url);
                recyclerView.setAdapter(searchAdapter);
            }

            @Override
            public void onCancelled(c_2 databaseError) {

            }
        });
    }
}
