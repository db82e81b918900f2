/*
 * Holds a text and an int status and can be passed in a Parcel: writeToParcel writes both fields,
 * and CREATOR rebuilds the bean through the protected Parcel constructor, which reads them back.
 */
package com.calnodor.unicorn.entity.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The about-me text of a profile with its review status (0 while in review).
 */
public class AboutMeBean implements Parcelable {
    private String content;
    private int status;

    /**
     * Leaves content null and status 0.
     */
    public AboutMeBean() {
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel stores no field names, so the reads in the Parcel constructor must match this
        // order, string then int; a new field has to go at the same place in both.
        dest.writeString(this.content);
        dest.writeInt(this.status);
    }

    protected AboutMeBean(Parcel in) {
        this.content = in.readString();
        this.status = in.readInt();
    }

    /**
     * Android finds this static field by name when it unparcels the class.
     */
    public static final Creator<AboutMeBean> CREATOR = new Creator<AboutMeBean>() {
        @Override
        public AboutMeBean createFromParcel(Parcel source) {
            return new AboutMeBean(source);
        }

        @Override
        public AboutMeBean[] newArray(int size) {
            return new AboutMeBean[size];
        }
    };
}
