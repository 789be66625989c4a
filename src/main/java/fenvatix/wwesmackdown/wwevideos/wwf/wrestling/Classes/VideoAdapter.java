package fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Classes;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Activities.HomeDetail;
import fenvatix.wwesmackdown.wwevideos.wwf.wrestling.R;

/**
 *
 * The VideoAdapter lists videos with their titles and thumbnails
 * and opens the selected one in HomeDetail.
 *
 * */
public final class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder>{
    /**
     * The three lists are read at the same position; getItemCount uses title.size(), so thumb and
     * url need at least as many entries.
     */
    ArrayList<String> title;
    ArrayList<String> thumb;
    ArrayList<String> url;
    Context context;


    /**
     * Constructor for Video Adapter
     * @param title contains single/mutiple videos title
     * @param thumb contains thumbnail for a video
     * @param url contains url for a video
     * @param context contains context to updates the app interface
     * */
    public VideoAdapter(Context context, ArrayList<String> thumb, ArrayList<String> title, ArrayList<String> url){
        // The lists are stored, not copied, so later edits by the caller change what gets bound.
        this.context = context;
        this.thumb = thumb;
        this.title = title;
        this.url = url;
    }


    /**
     * @param parent the container the row view is inflated into
     * */
    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_home_layout, parent, false);
        return new ViewHolder(view);
    }

    /**
     *
     * ViewHolder class holds the views of a single row
     *
     * */

    final class ViewHolder extends RecyclerView.ViewHolder {
        View mView;
        ImageView thumb;
        TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            this.mView = itemView;
            thumb = (ImageView) itemView.findViewById(R.id.thumbImg);
            title = (TextView) itemView.findViewById(R.id.videoTitle);
        }
    }

    @Override
    public final void onBindViewHolder(VideoAdapter.ViewHolder holder, int position) {
            holder.title.setText(title.get(position));
            String imgUrl = "https://img.youtube.com/vi/"+thumb.get(position)+"/hqdefault.jpg";
            Picasso.with(context).load(imgUrl).fit().into(holder.thumb);

            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Uses the position captured when this row was bound.
                    String txt_url = url.get(position);
                    // Read back from the row's TextView, which holds title.get(position) set
                    // above.
                    String txt_title = holder.title.getText().toString();
                    String txt_thumb = thumb.get(position);

                    Intent intent = new Intent(holder.mView.getContext(), HomeDetail.class);
                    // These extra keys must match what HomeDetail reads.
                    intent.putExtra("videoUrl", txt_url);
                    intent.putExtra("videoName", txt_title);
                    intent.putExtra("videoThumb", txt_thumb);
                    holder.mView.getContext().startActivity(intent);
                }
            });


    }



    @Override
    public final int getItemCount() {
        // Row count comes from title alone.
        return title.size();
    }
}
