/*
 * Holds the remote app configuration, which Gson parses from JSON; the JSON keys come from the
 * SerializedName annotations, not from the field names. Field initializers act as defaults for any
 * key the JSON omits, because Gson builds the object through the implicit no-argument constructor.
 * Most members are plain accessors. getCrossPromotionApp combines the four cross-promotion fields
 * into a single Video, or returns null.
 */
package meldevex.nurseryrhymes.domain.model;

import com.google.gson.annotations.SerializedName;

public class Configuration {

    @SerializedName("showMenu")
    private boolean menuStatus = true;

    @SerializedName("showExitAd")
    private boolean exitAdStatus = true;

    @SerializedName("showSplashAd")
    private boolean splashAdStatus = true;

    @SerializedName("showListAd")
    private boolean listAdStatus = true;

    /**
     * A count read from the JSON key listAdViews. The shown code only stores and returns it, with
     * no range check, so zero or negative values pass through unchanged.
     */
    @SerializedName("listAdViews")
    private int listAdCount = 1;

    @SerializedName("showAppirater")
    private boolean listRateStatus = true;

    /**
     * Stored under appiraterViews with a default of 3. Like listAdCount, it is returned exactly as
     * received, with no bounds applied.
     */
    @SerializedName("appiraterViews")
    private int listRateCount = 3;

    @SerializedName("showBannerAd")
    private boolean bannerAdStatus = true;

    //-----CROSS PROMOTION--------
    @SerializedName("showRefCruzada")
    private boolean crossPromotionStatus = false;

    /**
     * The three promoted-app strings default to null and stay null unless the JSON supplies them.
     * getCrossPromotionApp needs all of them to be set.
     */
    @SerializedName("promotedAppName")
    private String crossPromotionName = null;

    @SerializedName("promotedAppThumb")
    private String crossPromotionThumbnail = null;

    @SerializedName("promotedAppLink")
    private String crossPromotionLink = null;

    /**
     * Defaults to "VIDEOS" when the JSON has no content key. No other values are checked here.
     */
    @SerializedName("content")
    private String appContent  = "VIDEOS";

    public boolean isBannerAdStatus() {
        return bannerAdStatus;
    }

    public void setBannerAdStatus(boolean bannerAdStatus) {
        this.bannerAdStatus = bannerAdStatus;
    }

    public boolean isMenuStatus() {
        return menuStatus;
    }

    public void setMenuStatus(boolean menuStatus) {
        this.menuStatus = menuStatus;
    }

    public boolean isExitAdStatus() {
        return exitAdStatus;
    }

    public void setExitAdStatus(boolean exitAdStatus) {
        this.exitAdStatus = exitAdStatus;
    }

    public boolean isSplashAdStatus() {
        return splashAdStatus;
    }

    public void setSplashAdStatus(boolean splashAdStatus) {
        this.splashAdStatus = splashAdStatus;
    }

    public boolean isListAdStatus() {
        return listAdStatus;
    }

    public void setListAdStatus(boolean listAdStatus) {
        this.listAdStatus = listAdStatus;
    }

    public int getListAdCount() {
        return listAdCount;
    }

    public void setListAdCount(int listAdCount) {
        this.listAdCount = listAdCount;
    }

    public boolean isListRateStatus() {
        return listRateStatus;
    }

    public void setListRateStatus(boolean listRateStatus) {
        this.listRateStatus = listRateStatus;
    }

    public int getListRateCount() {
        return listRateCount;
    }

    public void setListRateCount(int listRateCount) {
        this.listRateCount = listRateCount;
    }

    public boolean isCrossPromotionStatus() {
        return crossPromotionStatus;
    }

    public void setCrossPromotionStatus(boolean crossPromotionStatus) {
        this.crossPromotionStatus = crossPromotionStatus;
    }

    public String getCrossPromotionName() {
        return crossPromotionName;
    }

    public void setCrossPromotionName(String crossPromotionName) {
        this.crossPromotionName = crossPromotionName;
    }

    public String getCrossPromotionThumbnail() {
        return crossPromotionThumbnail;
    }

    public void setCrossPromotionThumbnail(String crossPromotionThumbnail) {
        this.crossPromotionThumbnail = crossPromotionThumbnail;
    }

    public String getCrossPromotionLink() {
        return crossPromotionLink;
    }

    public void setCrossPromotionLink(String crossPromotionLink) {
        this.crossPromotionLink = crossPromotionLink;
    }

    /**
     * Returns a Video only when the promotion flag is true and the name, link and thumbnail are
     * all non-null. For example, showRefCruzada true with promotedAppLink missing yields null, so
     * callers must handle a null result.
     */
    public Video getCrossPromotionApp() {
        if (crossPromotionStatus && crossPromotionName != null
                && crossPromotionLink != null && crossPromotionThumbnail != null) {
            return new Video(crossPromotionName, crossPromotionLink, crossPromotionThumbnail);
        } else return null;
    }

    public String getAppContent() {
        return appContent;
    }

    public void setAppContent(String appContent) {
        this.appContent = appContent;
    }
}
