/*
 * Carries a text and an int status that can travel in a Parcel: writeToParcel stores them, and
 * CREATOR calls the protected Parcel constructor to read them back in the same sequence.
 */
package com.calnodor.unicorn.entity.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The description text of a group post with its review status.
 */
public class DescriptionBean implements Parcelable {
    private String content;
    private int status;

    /**
     * Gives a bean with null content and status 0 until the setters run.
     */
    public DescriptionBean() {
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
        // The Parcel constructor reads these back by position, not by name, so it must take
        // content first and status second; reordering either side mixes up the values.
        dest.writeString(this.content);
        dest.writeInt(this.status);
    }

    protected DescriptionBean(Parcel in) {
        this.content = in.readString();
        this.status = in.readInt();
    }

    /**
     * Android reads this static field by name when it restores the bean from a Parcel.
     */
    public static final Creator<DescriptionBean> CREATOR = new Creator<DescriptionBean>() {
        @Override
        public DescriptionBean createFromParcel(Parcel source) {
            return new DescriptionBean(source);
        }

        @Override
        public DescriptionBean[] newArray(int size) {
            return new DescriptionBean[size];
        }
    };
}
