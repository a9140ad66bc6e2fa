/*
 * Gson model of one album photo, whose five serialized fields come from the photoset response.
 * getFlickrImageURL fills the album_image_url format string with farm, server, id and secret in
 * that order, so the string's four placeholders must expect the values in that order.
 */
package meldevex.nurseryrhymes.domain.model;

import com.google.gson.annotations.SerializedName;

import meldevex.nurseryrhymes.R;
import meldevex.nurseryrhymes.WeightLossDanceApplication;

/**
 * A photo of the album, as the photoset response lists it.
 */
public class Photo {

    @SerializedName("id")
    private String id;

    @SerializedName("secret")
    private String secret;

    @SerializedName("server")
    private String server;

    @SerializedName("farm")
    private String farm;

    @SerializedName("title")
    private String title;

    public String getTitle() {
        return title;
    }

    /**
     * The image's address is made of the photo's farm, server, id and secret.
     */
    public String getFlickrImageURL() {
        // Reads the resource through the application's static context, so it works only after
        // WeightLossDanceApplication.onCreate has run.
        return String.format(WeightLossDanceApplication.getContext().getString(R.string.album_image_url),
                farm, server, id, secret);
    }
}
