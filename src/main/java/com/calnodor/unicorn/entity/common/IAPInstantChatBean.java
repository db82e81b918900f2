/*
 * Plain Parcelable holder of two ints, isBought and quantity. writeToParcel writes them and the
 * protected Parcel constructor reads them back in that same order. The no-argument constructor
 * leaves both at 0 until set.
 */
package com.calnodor.unicorn.entity.common;

import android.os.Parcel;
import android.os.Parcelable;

public class IAPInstantChatBean implements Parcelable {

    private int isBought;
    private int quantity;

    public IAPInstantChatBean(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.isBought);
        dest.writeInt(this.quantity);
    }

    /**
     * Reached through CREATOR when Android rebuilds the object; the read order must stay isBought,
     * then quantity, to match writeToParcel.
     */
    protected IAPInstantChatBean(Parcel in) {
        this.isBought = in.readInt();
        this.quantity = in.readInt();
    }

    public static final Parcelable.Creator<IAPInstantChatBean> CREATOR = new Parcelable.Creator<IAPInstantChatBean>() {
        @Override
        public IAPInstantChatBean createFromParcel(Parcel source) {
            return new IAPInstantChatBean(source);
        }

        @Override
        public IAPInstantChatBean[] newArray(int size) {
            return new IAPInstantChatBean[size];
        }
    };

    public int getIsBought() {
        return isBought;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setIsBought(int isBought) {
        this.isBought = isBought;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
