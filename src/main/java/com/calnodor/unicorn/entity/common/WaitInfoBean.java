/*
 * Holds one long timestamp that crosses Parcels: writeToParcel writes it with writeLong, and the
 * protected constructor, reached through CREATOR, reads it with readLong. With no setter, the
 * no-argument constructor leaves it at 0.
 */
package com.calnodor.unicorn.entity.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Review wait info. createTimeStamp is when the wait started, in milliseconds.
 */
public class WaitInfoBean implements Parcelable {
    private long createTimeStamp;

    public WaitInfoBean() {
    }

    public long getCreateTimeStamp() {
        return createTimeStamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as a full long because millisecond timestamps exceed the int range; 2^31 ms is
        // only about 24.8 days.
        dest.writeLong(this.createTimeStamp);
    }

    protected WaitInfoBean(Parcel in) {
        this.createTimeStamp = in.readLong();
    }

    public static final Creator<WaitInfoBean> CREATOR = new Creator<WaitInfoBean>() {
        @Override
        public WaitInfoBean createFromParcel(Parcel source) {
            return new WaitInfoBean(source);
        }

        @Override
        public WaitInfoBean[] newArray(int size) {
            return new WaitInfoBean[size];
        }
    };
}
