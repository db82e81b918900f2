/*
 * Plain holder of three int values, isBought, isOpen and quantity, that Android passes between
 * components as a Parcelable. writeToParcel and the protected Parcel constructor use that same
 * order, so any new field must go into both at the same position.
 */
package com.calnodor.unicorn.entity.common;

import android.os.Parcel;
import android.os.Parcelable;

public class IAPBoostBean implements Parcelable {

    private int isBought;
    private int isOpen;
    private int quantity;

    public IAPBoostBean(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.isBought);
        dest.writeInt(this.isOpen);
        dest.writeInt(this.quantity);
    }

    /**
     * Reads back in exactly the write order. With only ints involved, a mismatch would silently
     * swap values rather than fail.
     */
    protected IAPBoostBean(Parcel in) {
        this.isBought = in.readInt();
        this.isOpen = in.readInt();
        this.quantity = in.readInt();
    }

    public static final Parcelable.Creator<IAPBoostBean> CREATOR = new Parcelable.Creator<IAPBoostBean>() {
        @Override
        public IAPBoostBean createFromParcel(Parcel source) {
            return new IAPBoostBean(source);
        }

        @Override
        public IAPBoostBean[] newArray(int size) {
            return new IAPBoostBean[size];
        }
    };

    public int getIsBought() {
        return isBought;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setIsBought(int isBought) {
        this.isBought = isBought;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
