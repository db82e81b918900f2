/*
 * Holds a height range twice, as maxHeight/minHeight and as a second pair with the HP suffix, all
 * as ints. The request converter in FilterInfoBean sets only the first pair, so a value built
 * there carries 0 in both HP fields. The Parcel order is min, max, minHP, maxHP, which differs
 * from the order in which the fields are declared.
 */
package com.calnodor.unicorn.entity.common;

import android.os.Parcel;
import android.os.Parcelable;

public class FilterValueHeightRangeBean  implements Parcelable {
    private int maxHeight;//最大高度
    private int minHeight;//最小高度
    private int maxHeightHP; //最大高度值
    private int minHeightHP; //最小高度值

    public FilterValueHeightRangeBean() {
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public int getMinHeight() {
        return minHeight;
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    public int getMaxHeightHP() {
        return maxHeightHP;
    }

    public void setMaxHeightHP(int maxHeightHP) {
        this.maxHeightHP = maxHeightHP;
    }

    public int getMinHeightHP() {
        return minHeightHP;
    }

    public void setMinHeightHP(int minHeightHP) {
        this.minHeightHP = minHeightHP;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constructor below must read these four ints in exactly this order; because all four
        // are ints, a swap would go unnoticed and exchange their values.
        dest.writeInt(this.minHeight);
        dest.writeInt(this.maxHeight);
        dest.writeInt(this.minHeightHP);
        dest.writeInt(this.maxHeightHP);
    }

    protected FilterValueHeightRangeBean(Parcel in) {
        this.minHeight = in.readInt();
        this.maxHeight = in.readInt();
        this.minHeightHP = in.readInt();
        this.maxHeightHP = in.readInt();
    }

    public static final Parcelable.Creator<FilterValueHeightRangeBean> CREATOR = new Parcelable.Creator<FilterValueHeightRangeBean>() {
        @Override
        public FilterValueHeightRangeBean createFromParcel(Parcel source) {
            return new FilterValueHeightRangeBean(source);
        }

        @Override
        public FilterValueHeightRangeBean[] newArray(int size) {
            return new FilterValueHeightRangeBean[size];
        }
    };
}
