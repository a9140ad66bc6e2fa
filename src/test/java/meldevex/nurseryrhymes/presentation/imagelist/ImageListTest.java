/*
 * Walks the image route end to end, with the configuration switched to images. The list shows the
 * album's three titles and each row falls back to default_thumb. A tapped row opens the player
 * with that photo's title, and returning twice from the player brings up the rate dialog only on
 * the second return.
 */
package meldevex.nurseryrhymes.presentation.imagelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.util.List;

import meldevex.nurseryrhymes.AppPreferences;
import meldevex.nurseryrhymes.AppTestCase;
import meldevex.nurseryrhymes.R;
import meldevex.nurseryrhymes.presentation.imageplayer.ImagePlayerActivity;

public class ImageListTest extends AppTestCase {

    private static boolean showsDefaultThumb(ImageView image) {
        return image.getDrawable() != null
                && shadowOf(image.getDrawable()).getCreatedFromResId() == R.drawable.default_thumb;
    }

    @Test
    public void imageListShowsTheAlbumAndEachPhotoOpensAndComesBack() throws Exception {
        // An interstitial slot on every return (no fill here); the rate dialog takes the second.
        appConfig().put("content", "IMAGENES").put("showBannerAd", false).put("appiraterViews", 2).put("listAdViews", 1);
        saveData();
        AppPreferences.getInstance(app()).setCookiesSeen();
        ImageListActivity imageList = start(ImageListActivity.class, nextStarted(launch().get()));

        // The toolbar carries a logo, and the banner is hidden because showBannerAd is false.
        assertNotNull(((Toolbar) imageList.findViewById(R.id.toolbar)).getLogo());
        assertEquals(View.GONE, imageList.findViewById(R.id.view_banner).getVisibility());
        RecyclerView rows = imageList.findViewById(R.id.recycler_image_list);
        List<String> titles = rowTitles(rows);
        assertEquals(List.of("Little Bo Peep", "Jack and Jill", "Hickory Dickory Dock"), titles);
        // The stand-in album has no images: each row falls back to default_thumb.
        waitUntil(() -> showsDefaultThumb(rows.getChildAt(0).findViewById(R.id.image_video_thumbnail)));

        rows.getChildAt(1).performClick();
        // The row opens the player for a result, and the same intent is reused below to open the
        // player a second time.
        Intent intent = shadowOf(imageList).getNextStartedActivityForResult().intent;
        ImagePlayerActivity photo = start(ImagePlayerActivity.class, intent);
        assertEquals("Jack and Jill", ((TextView) photo.findViewById(R.id.text_photo_title)).getText().toString());
        waitUntil(() -> showsDefaultThumb(photo.findViewById(R.id.image_photo)));
        shadowOf(photo).clickMenuItem(android.R.id.home);
        assertTrue(photo.isFinishing());
        // Delivering the cancelled result by hand plays the return to the list, since the two
        // activities are not linked here.
        shadowOf(imageList).receiveResult(intent, Activity.RESULT_CANCELED, null);

        ImagePlayerActivity another = start(ImagePlayerActivity.class, intent);
        // Back finishes the player just as Up did.
        another.onBackPressed();
        assertTrue(another.isFinishing());
        assertTrue(shown(imageList, R.string.rate_us_rate).isEmpty());
        shadowOf(imageList).receiveResult(intent, Activity.RESULT_CANCELED, null);

        // The second return is the configured one for the rate dialog.
        assertFalse(shown(imageList, R.string.rate_us_rate).isEmpty());
    }
}
