/*
 * Mutable bean with a public no-argument constructor and a getter and setter for every field, the
 * shape an object mapper needs to build it from a stored document and write it back by property
 * name.
 */
package com.lordeto.advertisementapp.pogo;

/**
 * A redeem request for diamonds, one document in the redeem collection whose id is redeemId.
 */
public class RedeemPogo {
    private long redeemId;
    private int diamonds;
    /**
     * False on a new instance until setPaid(true) is called.
     */
    private boolean paid;
    private String userId;
    private String name;
    private String mobile;
    /**
     * Both timestamps are kept as plain strings; this class neither parses nor checks their
     * format.
     */
    private String createdTimestamp;
    private String updateTimestamp;

    /**
     * Leaves every field at its default: 0, false and null.
     */
    public RedeemPogo() {
    }

    public long getRedeemId() {
        return redeemId;
    }

    public void setRedeemId(long redeemId) {
        this.redeemId = redeemId;
    }

    public int getDiamonds() {
        return diamonds;
    }

    public void setDiamonds(int diamonds) {
        this.diamonds = diamonds;
    }

    public boolean isPaid() {
        return paid;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCreatedTimestamp() {
        return createdTimestamp;
    }

    public void setCreatedTimestamp(String createdTimestamp) {
        this.createdTimestamp = createdTimestamp;
    }

    public String getUpdateTimestamp() {
        return updateTimestamp;
    }

    public void setUpdateTimestamp(String updateTimestamp) {
        this.updateTimestamp = updateTimestamp;
    }
}
