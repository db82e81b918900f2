/*
 * Two display strings that travel as a Parcelable: writeToParcel writes title and then content,
 * and the Parcel constructor used by CREATOR reads them in that order. There are no setters, and
 * the no-argument constructor leaves both fields null.
 */
package com.calnodor.unicorn.entity.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A gift or friend request received from the viewed user: title and text to show.
 */
public class ReceivedBean implements Parcelable {
    private String title;
    private String content;

    public ReceivedBean() {
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.content);
    }

    /**
     * The order must match writeToParcel; swapping the reads would put the content text into
     * title.
     */
    protected ReceivedBean(Parcel in) {
        this.title = in.readString();
        this.content = in.readString();
    }

    public static final Creator<ReceivedBean> CREATOR = new Creator<ReceivedBean>() {
        @Override
        public ReceivedBean createFromParcel(Parcel source) {
            return new ReceivedBean(source);
        }

        @Override
        public ReceivedBean[] newArray(int size) {
            return new ReceivedBean[size];
        }
    };
}
