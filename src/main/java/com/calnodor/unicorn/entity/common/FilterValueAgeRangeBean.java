/*
 * Holds an age range as two ints, start and end, and is used as the value of the age filter.
 * Parceling writes ageStart and then ageEnd, the reverse of the field order, and the Parcel
 * constructor reads them in that same order.
 */
package com.calnodor.unicorn.entity.common;

import android.os.Parcel;
import android.os.Parcelable;

public class FilterValueAgeRangeBean implements Parcelable {
    private int ageEnd;//年龄范围结束值
    private int ageStart;//年龄范围开始值

    public int getAgeEnd() {
        return ageEnd;
    }

    public void setAgeEnd(int ageEnd) {
        this.ageEnd = ageEnd;
    }

    public int getAgeStart() {
        return ageStart;
    }

    public void setAgeStart(int ageStart) {
        this.ageStart = ageStart;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Start goes first; keep this order in step with the Parcel constructor, because swapping
        // two ints would silently exchange the bounds.
        dest.writeInt(this.ageStart);
        dest.writeInt(this.ageEnd);
    }

    public FilterValueAgeRangeBean() {
    }

    protected FilterValueAgeRangeBean(Parcel in) {
        this.ageStart = in.readInt();
        this.ageEnd = in.readInt();
    }

    public static final Parcelable.Creator<FilterValueAgeRangeBean> CREATOR = new Parcelable.Creator<FilterValueAgeRangeBean>() {
        @Override
        public FilterValueAgeRangeBean createFromParcel(Parcel source) {
            return new FilterValueAgeRangeBean(source);
        }

        @Override
        public FilterValueAgeRangeBean[] newArray(int size) {
            return new FilterValueAgeRangeBean[size];
        }
    };
}
