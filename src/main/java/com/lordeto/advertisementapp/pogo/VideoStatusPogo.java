/*
 * Describes one video status record both as a bean and as a table schema. COLUMN_ constants name
 * the columns, CREATE_TABLE joins them into the SQL that creates table video_status, and private
 * fields with getters and setters hold the values. The text of each column constant equals a field
 * name, though some constant names differ from it, such as COLUMN_DYNAMIC_LINK, whose text is
 * "deepLink". In place of PngStatusPogo's photo and PNG fields, it carries a video URL, a video
 * download URL, low and high PNG download URLs and amazonDownloadUrl. isFav and isSeen carry
 * Firestore's @Exclude yet keep their table columns, and the class is Serializable.
 */
package com.lordeto.advertisementapp.pogo;

import com.google.firebase.firestore.Exclude;

import java.io.Serializable;

public class VideoStatusPogo implements Serializable {
    public static final String TABLE_NAME = "video_status";
    public static final String COLUMN_VIDEO_DOWNLOAD_URL = "downloadVideoUrl";
    /**
     * COLUMN_PNG_DOWNLOAD_URL names the low variant "downloadPngVideoUrlLow". The high variant has
     * its own constant below, so the two sizes get separate TEXT columns.
     */
    public static final String COLUMN_PNG_DOWNLOAD_URL = "downloadPngVideoUrlLow";
    public static final String COLUMN_PNG_HIGH_DOWNLOAD_URL = "downloadPngVideoUrlHigh";
    public static final String COLUMN_PNG_URL = "pngVideoUrl";
    public static final String COLUMN_VIEWS = "views";
    public static final String COLUMN_VIDEO_URL = "videoUrl";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_DESCRIPTION = "description";
    public static final String COLUMN_LINK = "link";
    public static final String COLUMN_LIKES = "likes";
    public static final String COLUMN_SHARES = "share";
    public static final String COLUMN_DOWNLOADS = "downloads";
    public static final String COLUMN_EDIT = "edit";
    public static final String COLUMN_LANGUAGE = "language";
    public static final String COLUMN_STATUS = "status";
    public static final String COLUMN_CATEGORY = "category";
    public static final String COLUMN_CREATION_TIMESTAMP = "createdTimestamp";
    public static final String COLUMN_UPDATED_TIMESTAMP = "updatedTimestamp";
    public static final String COLUMN_LINK_EDITS = "linkEdits";
    public static final String COLUMN_FAV = "isFav";
    public static final String COLUMN_SEEN = "isSeen";
    /**
     * The text "deepLink" matches field deepLink and getDeepLink, whereas PngStatusPogo's
     * COLUMN_DYNAMIC_LINK is "dynamicLink", so the two tables name this column differently.
     */
    public static final String COLUMN_DYNAMIC_LINK = "deepLink";
    public static final String COLUMN_EXTRA1 = "extra1";
    public static final String COLUMN_EXTRA2 = "extra2";
    public static final String COLUMN_EXTRA3 = "extra3";
    public static final String COLUMN_EXTRA4 = "extra4";
    public static final String COLUMN_EXTRA5 = "extra5";

    /**
     * Although it is declared apart from the others, this constant is still included in
     * CREATE_TABLE, placed right after description.
     */
    public static final String COLUMN_AMAZON_VIDEO_DOWNLOAD_URL = "amazonDownloadUrl";

    /**
     * Yields "CREATE TABLE video_status(id INTEGER PRIMARY KEY,description TEXT,amazonDownloadUrl
     * TEXT,downloadVideoUrl TEXT,..." through 28 column definitions, ending with "extra5 TEXT)". A
     * constant added above but not appended here would not exist in the created table.
     */
    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "("
            + COLUMN_ID + " INTEGER PRIMARY KEY," + COLUMN_DESCRIPTION + " TEXT," + COLUMN_AMAZON_VIDEO_DOWNLOAD_URL + " TEXT," + COLUMN_VIDEO_DOWNLOAD_URL + " TEXT," + COLUMN_VIDEO_URL + " TEXT,"
            + COLUMN_PNG_DOWNLOAD_URL + " TEXT," + COLUMN_PNG_HIGH_DOWNLOAD_URL + " TEXT," + COLUMN_PNG_URL + " TEXT," + COLUMN_LINK + " TEXT," + COLUMN_SHARES + " INTEGER," + COLUMN_LIKES + " INTEGER," + COLUMN_DOWNLOADS + " INTEGER," + COLUMN_EDIT + " INTEGER," + COLUMN_LANGUAGE + " TEXT,"
            + COLUMN_VIEWS + " INTEGER," + COLUMN_LINK_EDITS + " INTEGER," + COLUMN_STATUS + " TEXT," + COLUMN_CATEGORY + " TEXT," + COLUMN_CREATION_TIMESTAMP + " TEXT,"
            + COLUMN_UPDATED_TIMESTAMP + " TEXT," + COLUMN_SEEN + " INTEGER," + COLUMN_FAV + " TEXT," + COLUMN_DYNAMIC_LINK + " TEXT," + COLUMN_EXTRA1 + " TEXT," + COLUMN_EXTRA2 + " TEXT,"
            + COLUMN_EXTRA3 + " TEXT," + COLUMN_EXTRA4 + " TEXT," + COLUMN_EXTRA5 + " TEXT" + ")";

    /**
     * id is a primitive long, so it defaults to 0 and can never be null, unlike PngStatusPogo's
     * boxed Long id.
     */
    private long id;
    private String description;
    private String amazonDownloadUrl;
    private String videoUrl;
    private String downloadVideoUrl;
    private String pngVideoUrl;
    /**
     * Low and high PNG download URLs are stored in separate fields, and nothing here fills one
     * from the other when it is null.
     */
    private String downloadPngVideoUrlLow;
    private String downloadPngVideoUrlHigh;
    private String link;
    /**
     * Counters are long values stored in INTEGER columns. They start at 0, and the setters take
     * any value, negatives included, without checks.
     */
    private long likes;
    private long share;
    private long downloads;
    private long edit;
    private String language;
    private long views;
    private long linkEdits;
    private String status;
    private String category;
    /**
     * Timestamps are kept as String values in TEXT columns, in whatever format a caller supplies.
     */
    private String createdTimestamp;
    private String updatedTimestamp;
    private String extra1;
    private String extra2;
    private String extra3;
    private String extra4;
    private String extra5;
    private String deepLink;
    @Exclude
    private String isFav;
    @Exclude
    private int isSeen;

    /**
     * Leaves every String field null and id, the counters and isSeen at 0; the setters fill in the
     * rest.
     */
    public VideoStatusPogo() {
    }

    /**
     * Returns null until setDownloadPngVideoUrlHigh runs; there is no fallback to the low URL.
     */
    public String getDownloadPngVideoUrlHigh() {
        return downloadPngVideoUrlHigh;
    }

    public void setDownloadPngVideoUrlHigh(String downloadPngVideoUrlHigh) {
        this.downloadPngVideoUrlHigh = downloadPngVideoUrlHigh;
    }

    /**
     * amazonDownloadUrl has its own TEXT column, placed before downloadVideoUrl in CREATE_TABLE.
     */
    public String getAmazonDownloadUrl() {
        return amazonDownloadUrl;
    }

    public void setAmazonDownloadUrl(String amazonDownloadUrl) {
        this.amazonDownloadUrl = amazonDownloadUrl;
    }

    public long getViews() {
        return views;
    }

    public void setViews(long views) {
        this.views = views;
    }

    public String getPngVideoUrl() {
        return pngVideoUrl;
    }

    public void setPngVideoUrl(String pngVideoUrl) {
        this.pngVideoUrl = pngVideoUrl;
    }

    /**
     * Autoboxes the primitive id, so the result is never null and is 0 before setId runs.
     */
    public Long getId() {
        return id;
    }

    /**
     * Unboxes the argument into the primitive field, so passing null throws NullPointerException.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public long getLikes() {
        return likes;
    }

    public void setLikes(long likes) {
        this.likes = likes;
    }

    public long getShare() {
        return share;
    }

    public void setShare(long share) {
        this.share = share;
    }

    public long getDownloads() {
        return downloads;
    }

    public void setDownloads(long downloads) {
        this.downloads = downloads;
    }

    public long getEdit() {
        return edit;
    }

    public void setEdit(long edit) {
        this.edit = edit;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCreatedTimestamp() {
        return createdTimestamp;
    }

    public void setCreatedTimestamp(String createdTimestamp) {
        this.createdTimestamp = createdTimestamp;
    }

    public String getDownloadVideoUrl() {
        return downloadVideoUrl;
    }

    public void setDownloadVideoUrl(String downloadVideoUrl) {
        this.downloadVideoUrl = downloadVideoUrl;
    }

    public String getDownloadPngVideoUrlLow() {
        return downloadPngVideoUrlLow;
    }

    public void setDownloadPngVideoUrlLow(String downloadPngVideoUrlLow) {
        this.downloadPngVideoUrlLow = downloadPngVideoUrlLow;
    }

    /**
     * Returns the int flag as stored, with no range enforced.
     */
    public int getIsSeen() {
        return isSeen;
    }

    public void setIsSeen(int isSeen) {
        this.isSeen = isSeen;
    }

    /**
     * Returns the favourite flag as a String, which is null until setIsFav runs.
     */
    public String getIsFav() {
        return isFav;
    }

    public void setIsFav(String isFav) {
        this.isFav = isFav;
    }


    /**
     * Returns the update-time text as stored, without parsing or comparing it.
     */
    public String getUpdatedTimestamp() {
        return updatedTimestamp;

    }

    public void setUpdatedTimestamp(String updatedTimestamp) {
        this.updatedTimestamp = updatedTimestamp;
    }

    public long getLinkEdits() {
        return linkEdits;
    }

    public void setLinkEdits(long linkEdits) {
        this.linkEdits = linkEdits;
    }

    /**
     * Returns the value stored under column "deepLink", the counterpart of PngStatusPogo's
     * getDynamicLink.
     */
    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    /**
     * The extra getters and setters pass values through unchanged; callers decide what each extra
     * means.
     */
    public String getExtra1() {
        return extra1;
    }

    public void setExtra1(String extra1) {
        this.extra1 = extra1;
    }

    public String getExtra2() {
        return extra2;
    }

    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }

    public String getExtra3() {
        return extra3;
    }

    public void setExtra3(String extra3) {
        this.extra3 = extra3;
    }

    public String getExtra4() {
        return extra4;
    }

    public void setExtra4(String extra4) {
        this.extra4 = extra4;
    }

    /**
     * extra5 is the last column in CREATE_TABLE, so its definition closes the statement with no
     * trailing comma.
     */
    public String getExtra5() {
        return extra5;
    }

    public void setExtra5(String extra5) {
        this.extra5 = extra5;
    }
}
