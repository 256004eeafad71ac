/*
 * Mutable bean for a user's profile, counters, language choices and timestamps, with a public
 * no-argument constructor and a getter and setter for every field. Every field type is String,
 * Long, boolean or Date, all of which Java serialization can write, so the whole object
 * serializes. It holds no logic of its own: nothing here checks, derives or updates any value.
 */
package com.lordeto.advertisementapp.pogo;

import java.io.Serializable;
import java.util.Date;

/**
 * The user document in the "users" collection, keyed by the Firebase uid. Serializable so
 * screens can pass it to each other as an extra.
 */
public class NewUser implements Serializable {
    /**
     * equals and hashCode are not overridden, so two NewUser objects with the same id are still
     * different keys in a set or map.
     */
    private String id;
    private String name;
    private String email;
    private String photoUrl;
    private String mobileNumber;
    private String address;
    /**
     * dob and gender are free-form strings, and no format is enforced here.
     */
    private String dob;
    private String gender;
    private String registrationToken;
    /**
     * downloads, shares, edits, rank and points are boxed Long, so each is null until it is set,
     * and unboxing a null value into a long throws NullPointerException.
     */
    private Long downloads;
    private Long shares;
    private Long edits;
    private Long rank;
    private Long points;
    /**
     * isHindi and isMarathi default to false. Their accessors are isHindi/setHindi and
     * isMarathi/setMarathi, so bean-based mappers see properties named "hindi" and "marathi"
     * rather than the field names.
     */
    private boolean isHindi;
    private boolean isMarathi;
    /**
     * Date is mutable and the getters return the stored reference itself, so changing a returned
     * Date changes this user's timestamp.
     */
    private Date createdTimestamp;
    private Date updatedTimestamp;
    private String extra1;
    private String extra2;
    private String extra3;
    private String extra4;
    private String extra5;

    /**
     * The public no-argument constructor lets reflection-based mappers create an empty user before
     * they fill it through the setters.
     */
    public NewUser() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getRegistrationToken() {
        return registrationToken;
    }

    public void setRegistrationToken(String registrationToken) {
        this.registrationToken = registrationToken;
    }

    public Long getDownloads() {
        return downloads;
    }

    public void setDownloads(Long downloads) {
        this.downloads = downloads;
    }

    public Long getShares() {
        return shares;
    }

    public void setShares(Long shares) {
        this.shares = shares;
    }

    public Long getEdits() {
        return edits;
    }

    public void setEdits(Long edits) {
        this.edits = edits;
    }

    public Long getRank() {
        return rank;
    }

    public void setRank(Long rank) {
        this.rank = rank;
    }

    public Long getPoints() {
        return points;
    }

    public void setPoints(Long points) {
        this.points = points;
    }

    public boolean isHindi() {
        return isHindi;
    }

    public void setHindi(boolean isHindi) {
        this.isHindi = isHindi;
    }

    public boolean isMarathi() {
        return isMarathi;
    }

    public void setMarathi(boolean isMarathi) {
        this.isMarathi = isMarathi;
    }

    public Date getCreatedTimestamp() {
        return createdTimestamp;
    }

    public void setCreatedTimestamp(Date createdTimestamp) {
        this.createdTimestamp = createdTimestamp;
    }

    public Date getUpdatedTimestamp() {
        return updatedTimestamp;
    }

    public void setUpdatedTimestamp(Date updatedTimestamp) {
        this.updatedTimestamp = updatedTimestamp;
    }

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
