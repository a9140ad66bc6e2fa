/*
 * Binds each Photo to a row inflated from the video list item layout, showing its title and a
 * Picasso-loaded thumbnail and passing taps to the ImageItemListener. The list is kept by
 * reference and may be null, in which case no rows are shown.
 */
package meldevex.nurseryrhymes.presentation.imagelist;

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
import meldevex.nurseryrhymes.domain.model.Photo;

public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ViewHolder> {

    private List<Photo> mPhotos;

    private Context mContext;

    private final ImageListActivity.ImageItemListener mImageItemListener;

    public ImageListAdapter(Context context, ImageListActivity.ImageItemListener imageItemListener, List<Photo> photos) {
        mImageItemListener = imageItemListener;
        mPhotos = photos;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflation uses the parent's context, and attachToRoot is false because RecyclerView adds
        // the row itself.
        View videoView = inflater.inflate(R.layout.video_list_item, parent, false);

        return new ViewHolder(videoView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Photo photo = mPhotos.get(position);

        holder.videoTitle.setText(photo.getTitle());

        // Picasso ties the load to this ImageView, so a recycled holder's earlier request is
        // replaced; on failure the default_thumb drawable is shown instead.
        Picasso.get()
                .load(photo.getFlickrImageURL())
                .into(holder.videoThumbnail, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {
                        holder.videoThumbnail.setImageDrawable(mContext.getResources().getDrawable(R.drawable.default_thumb));
                    }
                });

        // A new listener is set on every bind, so a recycled row reports the photo now bound to
        // it, not the one it first showed.
        holder.videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mImageItemListener.onPhotoClick(photo);
            }
        });
    }

    @Override
    public int getItemCount() {
        int itemCount = 0;

        // A null list yields zero items, so onBindViewHolder is never asked for a position.
        if (mPhotos != null) {
            itemCount = mPhotos.size();
        }

        return itemCount;
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView videoThumbnail;
        public TextView videoTitle;
        public View videoLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            // The whole row is the click target, not only the thumbnail.
            videoLayout = itemView;
            videoThumbnail = itemView.findViewById(R.id.image_video_thumbnail);
            videoTitle = itemView.findViewById(R.id.text_video_title);
        }
    }
}
