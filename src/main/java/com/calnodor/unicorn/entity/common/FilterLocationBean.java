/*
 * Pairs a display title with a FilterLocationValueBean; FilterInfoBean uses this type for both its
 * current-location and travel entries. When parceled, the title is written as a string and then
 * the value as a nested parcelable, and the Parcel constructor reads them back in that same order.
 */
package com.calnodor.unicorn.entity.common;

import android.os.Parcel;
import android.os.Parcelable;

public class FilterLocationBean implements Parcelable{
    private String title;//标题
    private FilterLocationValueBean value;//过滤器的值

    public FilterLocationBean() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public FilterLocationValueBean getValue() {
        return value;
    }

    public void setValue(FilterLocationValueBean value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        // A null value is recorded as null and comes back as null from readParcelable.
        dest.writeParcelable(this.value, flags);
    }

    protected FilterLocationBean(Parcel in) {
        this.title = in.readString();
        this.value = in.readParcelable(FilterLocationValueBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<FilterLocationBean> CREATOR = new Parcelable.Creator<FilterLocationBean>() {
        @Override
        public FilterLocationBean createFromParcel(Parcel source) {
            return new FilterLocationBean(source);
        }

        @Override
        public FilterLocationBean[] newArray(int size) {
            return new FilterLocationBean[size];
        }
    };
}
