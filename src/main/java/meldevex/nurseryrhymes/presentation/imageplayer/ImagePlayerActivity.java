/*
 * Screen that shows one album photo at full size. onCreate builds the layout and toolbar, reads
 * the photo that the image list stored in the shared static field, sets its title and has Picasso
 * load its image URL into the view. Up or back finishes it, returning the user to the list that
 * started it.
 */
package meldevex.nurseryrhymes.presentation.imageplayer;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import meldevex.nurseryrhymes.R;
import meldevex.nurseryrhymes.WeightLossDanceApplication;
import meldevex.nurseryrhymes.domain.model.Photo;
import meldevex.nurseryrhymes.util.BaseActivity;

/**
 * Shows the photo the image list handed over in WeightLossDanceApplication.mCurrentPhoto.
 */
public class ImagePlayerActivity extends BaseActivity {

    private ImageView mPhotoImage;

    private TextView mPhotoTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_player_activity);
        initializeToolbar();

        mPhotoImage = findViewById(R.id.image_photo);
        mPhotoTitle = findViewById(R.id.text_photo_title);

        // The photo arrives through the static field, not the intent, so the list must set it
        // before starting this screen; a null field throws here.
        Photo photo = WeightLossDanceApplication.mCurrentPhoto;
        mPhotoTitle.setText(photo.getTitle());
        // A failed load shows the default thumbnail instead of a blank screen.
        Picasso.get()
                .load(photo.getFlickrImageURL())
                .error(R.drawable.default_thumb)
                .into(mPhotoImage);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up returns to the list, as back does.
        if (item.getItemId() == android.R.id.home) {
            // No result is set before finishing, so the list that started this screen receives
            // RESULT_CANCELED.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
