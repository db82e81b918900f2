/*
 * Wraps a single int that survives Parcel transfer: writeToParcel stores it, and CREATOR rebuilds
 * the object through the protected Parcel constructor. The no-argument constructor leaves value at
 * 0 until setValue is called.
 */
package com.calnodor.unicorn.entity.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A single-value filter section, e.g. the photo verification status.
 */
public class FilterSimpleBean implements Parcelable {
    private int value;

    public FilterSimpleBean() {
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel holds only this int, so the constructor's one readInt must remain the
        // matching call.
        dest.writeInt(this.value);
    }

    protected FilterSimpleBean(Parcel in) {
        this.value = in.readInt();
    }

    public static final Creator<FilterSimpleBean> CREATOR = new Creator<FilterSimpleBean>() {
        @Override
        public FilterSimpleBean createFromParcel(Parcel source) {
            return new FilterSimpleBean(source);
        }

        @Override
        public FilterSimpleBean[] newArray(int size) {
            return new FilterSimpleBean[size];
        }
    };
}
