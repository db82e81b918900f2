/*
 * Holds a user's settings as nullable Integer flags plus a language string, and carries them
 * across Android Parcel boundaries. Every flag is boxed, so a setting can be absent rather than
 * zero, and the parcel code keeps that difference. writeToParcel and the Parcel constructor walk
 * the fields in the same order, ending with language, and CREATOR ties them to the platform.
 */
package com.calnodor.unicorn.entity.common;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class UserSettingBean implements Parcelable {
    /**
     * Boxed rather than int so null can mean the setting is absent. The getters return that null,
     * and unboxing it to an int in calling code throws NullPointerException.
     */
    private Integer distanceUnit;
    private Integer hideMe;
    private Integer incognito;
    private Integer linkMyProfile;
    private Integer newLikePush;
    private Integer newMatchPush;
    private Integer newMessagePush;
    private Integer showMyAge;
    private String language;


    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // writeValue tags each value with its type and accepts null, so a null setting survives
        // the trip. writeInt would unbox the value and throw on null.
        dest.writeValue(this.distanceUnit);
        dest.writeValue(this.hideMe);
        dest.writeValue(this.incognito);
        dest.writeValue(this.linkMyProfile);
        dest.writeValue(this.newLikePush);
        dest.writeValue(this.newMatchPush);
        dest.writeValue(this.newMessagePush);
        dest.writeValue(this.showMyAge);
        // writeString also accepts null, so an unset language reads back as null.
        dest.writeString(this.language);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected UserSettingBean(Parcel in) {
        // readValue returns exactly what writeValue stored, null or an Integer, so this cast holds
        // only while the write side keeps using writeValue for these fields at the same positions.
        this.distanceUnit = (Integer) in.readValue(Integer.class.getClassLoader());
        this.hideMe = (Integer) in.readValue(Integer.class.getClassLoader());
        this.incognito = (Integer) in.readValue(Integer.class.getClassLoader());
        this.linkMyProfile = (Integer) in.readValue(Integer.class.getClassLoader());
        this.newLikePush = (Integer) in.readValue(Integer.class.getClassLoader());
        this.newMatchPush = (Integer) in.readValue(Integer.class.getClassLoader());
        this.newMessagePush = (Integer) in.readValue(Integer.class.getClassLoader());
        this.showMyAge = (Integer) in.readValue(Integer.class.getClassLoader());
        this.language = in.readString();
    }

    public static final Creator<UserSettingBean> CREATOR = new Creator<UserSettingBean>() {
        @Override
        public UserSettingBean createFromParcel(Parcel source) {
            return new UserSettingBean(source);
        }

        @Override
        public UserSettingBean[] newArray(int size) {
            return new UserSettingBean[size];
        }
    };

    public UserSettingBean() {
    }

    public Integer getDistanceUnit() {
        return distanceUnit;
    }

    public void setDistanceUnit(Integer distanceUnit) {
        this.distanceUnit = distanceUnit;
    }

    public Integer getHideMe() {
        return hideMe;
    }

    public void setHideMe(Integer hideMe) {
        this.hideMe = hideMe;
    }

    public Integer getIncognito() {
        return incognito;
    }

    public void setIncognito(Integer incognito) {
        this.incognito = incognito;
    }

    public Integer getLinkMyProfile() {
        return linkMyProfile;
    }

    public void setLinkMyProfile(Integer linkMyProfile) {
        this.linkMyProfile = linkMyProfile;
    }

    public Integer getNewLikePush() {
        return newLikePush;
    }

    public void setNewLikePush(Integer newLikePush) {
        this.newLikePush = newLikePush;
    }

    public Integer getNewMatchPush() {
        return newMatchPush;
    }

    public void setNewMatchPush(Integer newMatchPush) {
        this.newMatchPush = newMatchPush;
    }

    public Integer getNewMessagePush() {
        return newMessagePush;
    }

    public void setNewMessagePush(Integer newMessagePush) {
        this.newMessagePush = newMessagePush;
    }

    public Integer getShowMyAge() {
        return showMyAge;
    }

    public void setShowMyAge(Integer showMyAge) {
        this.showMyAge = showMyAge;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }
}
