/*
 * Holds one int that can cross Android Parcels: writeToParcel writes it as a single int, and
 * CREATOR rebuilds the object through the protected Parcel constructor, which reads that int back.
 */
package com.calnodor.unicorn.entity.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Distance section of a filter. value is the distance.
 */
public class FilterDistanceBean implements Parcelable {
    private int value;

    public FilterDistanceBean() {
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
        // Must stay in step with the single readInt in the Parcel constructor; any added field has
        // to be written and read at the same position in both.
        dest.writeInt(this.value);
    }

    protected FilterDistanceBean(Parcel in) {
        this.value = in.readInt();
    }

    public static final Creator<FilterDistanceBean> CREATOR = new Creator<FilterDistanceBean>() {
        @Override
        public FilterDistanceBean createFromParcel(Parcel source) {
            return new FilterDistanceBean(source);
        }

        @Override
        public FilterDistanceBean[] newArray(int size) {
            return new FilterDistanceBean[size];
        }
    };
}
