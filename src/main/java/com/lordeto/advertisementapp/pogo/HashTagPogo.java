/*
 * Holds one hashtag string together with a mutable selected flag. The no-argument constructor
 * leaves the tag null and the flag false until the setters run.
 */
package com.lordeto.advertisementapp.pogo;

public class HashTagPogo {
    private String hashTag;
    private boolean selected;

    public HashTagPogo(String hashTag, boolean selected) {
        this.hashTag = hashTag;
        this.selected = selected;
    }

    public HashTagPogo() {
    }

    public String getHashTag() {
        return hashTag;
    }

    public void setHashTag(String hashTag) {
        this.hashTag = hashTag;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
