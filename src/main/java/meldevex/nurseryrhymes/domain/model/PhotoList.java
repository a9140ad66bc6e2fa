/*
 * Gson wrapper for the photoset object, whose "photo" array becomes the photo list; the static
 * getAlbumApiUrl reads the album request URL from resources through the application context.
 */
package meldevex.nurseryrhymes.domain.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import meldevex.nurseryrhymes.R;
import meldevex.nurseryrhymes.WeightLossDanceApplication;

/**
 * The "photoset" object of the album response.
 */
public class PhotoList {

    @SerializedName("photo")
    private List<Photo> photoList;

    public static String getAlbumApiUrl() {
        return WeightLossDanceApplication.getContext().getString(R.string.album_api_url);
    }

    public List<Photo> getPhotoList() {
        // Null when the response has no "photo" array, since Gson leaves missing fields unset.
        return photoList;
    }
}
