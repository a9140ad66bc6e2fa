/*
 * Binds a list of Video items to RecyclerView rows. Each row shows a title and a Picasso-loaded
 * thumbnail, falling back to a default drawable when the load fails, and passes row taps to the
 * fragment's VideoItemListener. The list reference is given once in the constructor and read on
 * each bind.
 */
package meldevex.nurseryrhymes.presentation.videolist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

import meldevex.nurseryrhymes.R;
import meldevex.nurseryrhymes.domain.model.Video;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.ViewHolder> {

    private List<Video> mVideos;
    private Context mContext;
    private final VideoListFragment.VideoItemListener mVideoItemListener;

    public VideoListAdapter(Context context, VideoListFragment.VideoItemListener videoItemListener,
                            List<Video> videos) {
        mVideoItemListener = videoItemListener;
        mVideos = videos;
        mContext = context;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never asked to read from it.
        return mVideos != null ? mVideos.size() : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View itemView = layoutInflater.inflate(R.layout.video_list_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Video video = mVideos.get(position);
        holder.videoTitle.setText(video.getVideoTitle());
        // String.replace swaps every "1.jpg" in the URL, for example ".../1.jpg" becomes
        // ".../0.jpg"; a name such as "11.jpg" would become "10.jpg".
        Picasso.get().load(video.getVideoThumbnail().replace("1.jpg", "0.jpg"))
                .into(holder.videoThumbnail, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {
                        // Picasso calls back on failure, and the default thumbnail replaces
                        // whatever image the recycled row last held.
                        holder.videoThumbnail.setImageDrawable(mContext.getResources().getDrawable(R.drawable.default_thumb));
                    }
                });


        // The listener is reset on each bind and captures this position's Video, so a recycled row
        // reports the item it now shows.
        holder.videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Notify the listener about the clicked video
                mVideoItemListener.onVideoClick(video);
            }
        });
    }

    /**
     * Looks up the thumbnail and title views once per inflated row; the whole row view is the
     * click target.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {

        public View videoLayout;
        public ImageView videoThumbnail;
        public TextView videoTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            videoLayout = itemView;
            videoThumbnail = itemView.findViewById(R.id.image_video_thumbnail);
            videoTitle = itemView.findViewById(R.id.text_video_title);
        }
    }
}
