/*
 * Pairs a display title with a height range value and passes both between Android components as a
 * Parcel, in title-then-value order.
 */
package com.calnodor.unicorn.entity.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>
 * Filter 中的 height 选项数据
 */

public class FilterHeightBean implements Parcelable {

    private String title;
    /**
     * Stays null until set, and in that case the Parcel holds null for it.
     */
    private FilterValueHeightRangeBean value;

    public FilterHeightBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeParcelable(this.value, flags);
    }

    protected FilterHeightBean(Parcel in) {
        this.title = in.readString();
        // Uses the range class's loader so readParcelable can find and build that type from the
        // class name stored in the Parcel; a null value written by writeParcelable comes back as
        // null.
        this.value = in.readParcelable(FilterValueHeightRangeBean.class.getClassLoader());
    }

    public static final Creator<FilterHeightBean> CREATOR = new Creator<FilterHeightBean>() {
        @Override
        public FilterHeightBean createFromParcel(Parcel source) {
            return new FilterHeightBean(source);
        }

        @Override
        public FilterHeightBean[] newArray(int size) {
            return new FilterHeightBean[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public FilterValueHeightRangeBean getValue() {
        return value;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValue(FilterValueHeightRangeBean value) {
        this.value = value;
    }

}
