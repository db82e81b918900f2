/*
 * One selectable option in an option-list filter: a numeric id that request values are matched
 * against, a display name, and an isSelect flag. FilterInfoBean's converter rewrites the flag, and
 * FilterNormalBean reads it to build its selected list. The Parcel order is id, name, isSelect on
 * both the write side and the read side.
 */
package com.calnodor.unicorn.entity.common;

import android.os.Parcel;
import android.os.Parcelable;

public class FilterValueBean  implements Parcelable{

    /**
     * Matched by plain int equality against the ids in an update request, so this number alone
     * decides which option a request value ticks.
     */
    private int id;
    private String name;
    private int isSelect;//是否选中，1选中，0未选中

    public FilterValueBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.isSelect);
    }

    protected FilterValueBean(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.isSelect = in.readInt();
    }

    public static final Creator<FilterValueBean> CREATOR = new Creator<FilterValueBean>() {
        @Override
        public FilterValueBean createFromParcel(Parcel source) {
            return new FilterValueBean(source);
        }

        @Override
        public FilterValueBean[] newArray(int size) {
            return new FilterValueBean[size];
        }
    };
}
