/*
 * Describes one PNG status record in two forms: as a bean with a no-argument constructor, getters
 * and setters, and as a table schema built from string constants. The text of each COLUMN_
 * constant equals the name of a field, so a column name and the matching bean property read the
 * same. CREATE_TABLE strings those constants into one SQL statement that creates table
 * png_status3. Two fields, isFav and isSeen, carry Firestore's @Exclude yet still get columns in
 * that statement. Instances implement Serializable and only store and return values.
 */
package com.lordeto.advertisementapp.pogo;

import com.google.firebase.firestore.Exclude;

import java.io.Serializable;

public class PngStatusPogo implements Serializable {
    /**
     * CREATE_TABLE is concatenated from this name and the column constants. All of them are
     * compile-time constants, so the whole statement is itself a constant string and always agrees
     * with these names.
     */
    public static final String TABLE_NAME = "png_status3";
    /**
     * Column texts repeat field names exactly; for example, COLUMN_PNG_DOWNLOAD_URL is
     * "downloadPngUrl" for field downloadPngUrl. Renaming either one means renaming the other to
     * keep them aligned.
     */
    public static final String COLUMN_PNG_DOWNLOAD_URL = "downloadPngUrl";
    public static final String COLUMN_PNG_URL = "pngUrl";
    public static final String COLUMN_VIEWS = "views";
    public static final String COLUMN_PHOTO_URL = "photoUrl";
    public static final String COLUMN_PHOTO_DOWNLOAD_URL = "downloadPhotoUrl";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_DESCRIPTION = "description";
    public static final String COLUMN_LINK = "link";
    public static final String COLUMN_LIKES = "likes";
    /**
     * COLUMN_SHARES holds the singular "share", matching field share and getShare rather than the
     * constant's plural name.
     */
    public static final String COLUMN_SHARES = "share";
    public static final String COLUMN_DOWNLOADS = "downloads";
    public static final String COLUMN_EDIT = "edit";
    public static final String COLUMN_LANGUAGE = "language";
    public static final String COLUMN_STATUS = "status";
    public static final String COLUMN_CATEGORY = "category";
    /**
     * Both timestamp columns are TEXT and both fields are String, so whatever format a caller
     * supplies is stored as given, with no parsing here.
     */
    public static final String COLUMN_CREATION_TIMESTAMP = "createdTimestamp";

    public static final String COLUMN_UPDATED_TIMESTAMP = "updatedTimestamp";
    public static final String COLUMN_LINK_EDITS = "linkEdits";
    /**
     * isFav is a TEXT column backed by a String field, while isSeen is an INTEGER column backed by
     * an int field, so the two flags use different representations.
     */
    public static final String COLUMN_FAV = "isFav";
    public static final String COLUMN_SEEN = "isSeen";

    /**
     * Five generic extra columns follow; each is TEXT in CREATE_TABLE and is backed by a String
     * field with a plain getter and setter.
     */
    public static final String COLUMN_EXTRA1 = "extra1";
    public static final String COLUMN_EXTRA2 = "extra2";
    public static final String COLUMN_EXTRA3 = "extra3";
    public static final String COLUMN_EXTRA4 = "extra4";
    public static final String COLUMN_EXTRA5 = "extra5";
    public static final String COLUMN_DYNAMIC_LINK = "dynamicLink";

    /**
     * Yields "CREATE TABLE png_status3(id INTEGER PRIMARY KEY,description TEXT,downloadPhotoUrl
     * TEXT,..." with commas between the 26 column definitions and none before the closing
     * parenthesis. The column order here differs from the constant order above. A constant not
     * appended here gets no column in the created table.
     */
    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "("
            + COLUMN_ID + " INTEGER PRIMARY KEY," + COLUMN_DESCRIPTION + " TEXT," + COLUMN_PHOTO_DOWNLOAD_URL + " TEXT," + COLUMN_PHOTO_URL + " TEXT,"
            + COLUMN_PNG_DOWNLOAD_URL + " TEXT," + COLUMN_PNG_URL + " TEXT," + COLUMN_LINK + " TEXT," + COLUMN_SHARES + " INTEGER," + COLUMN_LIKES + " INTEGER," + COLUMN_DOWNLOADS + " INTEGER," + COLUMN_EDIT + " INTEGER," + COLUMN_LANGUAGE + " TEXT," + COLUMN_VIEWS + " INTEGER,"
            + COLUMN_LINK_EDITS + " INTEGER," + COLUMN_STATUS + " TEXT," + COLUMN_CATEGORY + " TEXT," + COLUMN_CREATION_TIMESTAMP + " TEXT," + COLUMN_UPDATED_TIMESTAMP + " TEXT," + COLUMN_SEEN + " INTEGER," + COLUMN_FAV + " TEXT," + COLUMN_DYNAMIC_LINK + " TEXT,"
            + COLUMN_EXTRA1 + " TEXT," + COLUMN_EXTRA2 + " TEXT," + COLUMN_EXTRA3 + " TEXT," + COLUMN_EXTRA4 + " TEXT," + COLUMN_EXTRA5 + " TEXT" + ")";

    /**
     * id is a boxed Long, so it is null on a freshly built object until setId runs. The long
     * counters below default to 0 instead.
     */
    private Long id;
    private String description;
    private String photoUrl;
    private String downloadPhotoUrl;
    private String pngUrl;
    private String downloadPngUrl;
    private String link;
    /**
     * Counters are held as long and stored in INTEGER columns. Each starts at 0, and the setters
     * accept any value, including negatives, without checks.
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
    private String createdTimestamp;
    private String updatedTimestamp;
    private String extra1;
    private String extra2;
    private String extra3;
    private String extra4;
    private String extra5;
    private String dynamicLink;
    @Exclude
    private String isFav;
    @Exclude
    private int isSeen;

    /**
     * Leaves every String field and id null, and every long counter and isSeen at 0. Callers fill
     * the object through the setters.
     */
    public PngStatusPogo() {
    }

    public long getViews() {
        return views;
    }

    public void setViews(long views) {
        this.views = views;
    }

    public String getPngUrl() {
        return pngUrl;
    }

    public void setPngUrl(String pngUrl) {
        this.pngUrl = pngUrl;
    }

    /**
     * Returns the boxed id, which may be null. Unboxing that result into a long before setId has
     * run throws NullPointerException.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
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

    public String getDownloadPhotoUrl() {
        return downloadPhotoUrl;
    }

    public void setDownloadPhotoUrl(String downloadPhotoUrl) {
        this.downloadPhotoUrl = downloadPhotoUrl;
    }

    public String getDownloadPngUrl() {
        return downloadPngUrl;
    }

    public void setDownloadPngUrl(String downloadPngUrl) {
        this.downloadPngUrl = downloadPngUrl;
    }

    /**
     * Returns the int flag as stored; nothing here limits it to 0 or 1.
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
     * Returns the update-time text as stored; nothing here parses it or compares it with
     * createdTimestamp.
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
     * Backs the dynamicLink column; the matching column in VideoStatusPogo is named deepLink
     * instead.
     */
    public String getDynamicLink() {
        return dynamicLink;
    }

    public void setDynamicLink(String dynamicLink) {
        this.dynamicLink = dynamicLink;
    }

    /**
     * The extra getters and setters pass values through unchanged, so what each extra holds is
     * left entirely to callers.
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

    public String getExtra5() {
        return extra5;
    }

    public void setExtra5(String extra5) {
        this.extra5 = extra5;
    }

}
