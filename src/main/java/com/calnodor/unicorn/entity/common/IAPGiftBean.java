/*
 * Plain Parcelable holder of three ints and one string. The parcel order is isBought, quantity,
 * active, imId, which differs from the declaration order, so writeToParcel and the Parcel
 * constructor have to be edited together rather than by following the field list.
 */
package com.calnodor.unicorn.entity.common;

import android.os.Parcel;
import android.os.Parcelable;

public class IAPGiftBean implements Parcelable {

    private int active;
    private String imId;
    private int isBought;
    private int quantity;

    public IAPGiftBean(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.isBought);
        dest.writeInt(this.quantity);
        dest.writeInt(this.active);
        dest.writeString(this.imId);
    }

    /**
     * Three readInt calls followed by readString must match the write sequence. Reading in
     * declaration order instead would hand isBought's value to active.
     */
    protected IAPGiftBean(Parcel in) {
        this.isBought = in.readInt();
        this.quantity = in.readInt();
        this.active = in.readInt();
        this.imId = in.readString();
    }

    public static final Parcelable.Creator<IAPGiftBean> CREATOR = new Parcelable.Creator<IAPGiftBean>() {
        @Override
        public IAPGiftBean createFromParcel(Parcel source) {
            return new IAPGiftBean(source);
        }

        @Override
        public IAPGiftBean[] newArray(int size) {
            return new IAPGiftBean[size];
        }
    };

    public int getActive() {
        return active;
    }

    public String getImId() {
        return imId;
    }

    public int getIsBought() {
        return isBought;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public void setIsBought(int isBought) {
        this.isBought = isBought;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
