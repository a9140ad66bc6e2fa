/*
 * Gson model of a list entry. Backend videos are filled from their JSON fields, while the public
 * constructor builds the promoted app's entry, which has no id and makes isVideo return false.
 * Callers use isVideo to tell the two kinds apart.
 */
package meldevex.nurseryrhymes.domain.model;

import com.google.gson.annotations.SerializedName;

/**
 * A video of the backend's category, or the promoted app that the configuration adds to the list.
 */
public class Video {

    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String videoTitle;

    /**
     * A YouTube "...watch?v=ID" link; for the promoted app, its store link.
     */
    @SerializedName("link")
    private String videoLink;

    /**
     * The thumbnail URL, ending in "1.jpg".
     */
    @SerializedName("thumbnail")
    private String videoThumbnail;

    /**
     * Only the promoted app sets this; Gson leaves it false for the backend's videos.
     */
    private transient boolean isApp;

    /**
     * Builds the promoted app's entry.
     */
    public Video(String name, String link, String thumbnail) {
        videoTitle = name;
        videoLink = link;
        videoThumbnail = thumbnail;
        isApp = true;
    }

    public String getId() {
        // Null for the promoted app's entry, which the constructor never sets.
        return id;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getVideoLink() {
        return videoLink;
    }

    public String getVideoThumbnail() {
        return videoThumbnail;
    }

    public boolean isVideo() {
        return !isApp;
    }
}
