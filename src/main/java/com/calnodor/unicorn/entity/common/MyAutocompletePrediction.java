/*
 * Holds one place autocomplete suggestion: a place id plus full, primary and secondary text as
 * CharSequence, set and read through plain accessors. It implements neither Parcelable nor
 * Serializable.
 */
package com.calnodor.unicorn.entity.common;

public class MyAutocompletePrediction {
    /**
     * The fields have package access, so code in this package can set them without the setters.
     */
    CharSequence fullText;
    String placeId;
    CharSequence primaryText;
    CharSequence secondaryText;

    public CharSequence getFullText() {
        return fullText;
    }

    public String getPlaceId() {
        return placeId;
    }

    public CharSequence getPrimaryText() {
        return primaryText;
    }

    public CharSequence getSecondaryText() {
        return secondaryText;
    }

    public void setFullText(CharSequence fullText) {
        this.fullText = fullText;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public void setPrimaryText(CharSequence primaryText) {
        this.primaryText = primaryText;
    }

    public void setSecondaryText(CharSequence secondaryText) {
        this.secondaryText = secondaryText;
    }
}
