/*
 * Pairs a display title with an age range value and passes both between Android components as a
 * Parcel; it has no JSON helpers of its own.
 */
package com.calnodor.unicorn.entity.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>
 * Filter 中的 age 选项数据
 */

public class FilterAgeBean implements Parcelable {

    private String title;
    private FilterValueAgeRangeBean value;

    public FilterAgeBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        // Nests the range as a Parcelable, writing its class name ahead of its data so the reader
        // can rebuild the right type; a null value is written as null and read back as null.
        dest.writeParcelable(this.value, flags);
    }

    protected FilterAgeBean(Parcel in) {
        this.title = in.readString();
        this.value = in.readParcelable(FilterValueAgeRangeBean.class.getClassLoader());
    }

    public static final Creator<FilterAgeBean> CREATOR = new Creator<FilterAgeBean>() {
        @Override
        public FilterAgeBean createFromParcel(Parcel source) {
            return new FilterAgeBean(source);
        }

        @Override
        public FilterAgeBean[] newArray(int size) {
            return new FilterAgeBean[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public FilterValueAgeRangeBean getValue() {
        return value;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValue(FilterValueAgeRangeBean value) {
        this.value = value;
    }

}
