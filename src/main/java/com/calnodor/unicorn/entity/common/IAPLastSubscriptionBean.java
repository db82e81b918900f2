/*
 * Plain Parcelable holder for two product identifiers, a product name, an isVip int, and start and
 * expiry dates kept as raw strings with no parsing. writeToParcel and the protected Parcel
 * constructor share one sequence in which startDate follows expiresDate rather than sitting at its
 * declared position, so the two must be changed together.
 */
package com.calnodor.unicorn.entity.common;

import android.os.Parcel;
import android.os.Parcelable;

public class IAPLastSubscriptionBean implements Parcelable {

    /**
     * Both androidProductId and iosProductId are stored and parceled; nothing here chooses between
     * them by platform.
     */
    private String androidProductId;
    /**
     * Dates stay as strings and no format is enforced here, so comparing or parsing them is left
     * to callers.
     */
    private String expiresDate;
    private String iosProductId;
    private int isVip;
    private String productName;
    private String startDate;

    public IAPLastSubscriptionBean(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Five strings and one int, in the order androidProductId, expiresDate, startDate,
     * iosProductId, isVip, productName; the constructor below reads that exact sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.androidProductId);
        dest.writeString(this.expiresDate);
        dest.writeString(this.startDate);
        dest.writeString(this.iosProductId);
        dest.writeInt(this.isVip);
        dest.writeString(this.productName);
    }

    protected IAPLastSubscriptionBean(Parcel in) {
        this.androidProductId = in.readString();
        this.expiresDate = in.readString();
        this.startDate = in.readString();
        this.iosProductId = in.readString();
        this.isVip = in.readInt();
        this.productName = in.readString();
    }

    public static final Parcelable.Creator<IAPLastSubscriptionBean> CREATOR = new Parcelable.Creator<IAPLastSubscriptionBean>() {
        @Override
        public IAPLastSubscriptionBean createFromParcel(Parcel source) {
            return new IAPLastSubscriptionBean(source);
        }

        @Override
        public IAPLastSubscriptionBean[] newArray(int size) {
            return new IAPLastSubscriptionBean[size];
        }
    };

    public String getAndroidProductId() {
        return androidProductId;
    }

    public String getExpiresDate() {
        return expiresDate;
    }

    public String getIosProductId() {
        return iosProductId;
    }

    public int getIsVip() {
        return isVip;
    }

    public String getProductName() {
        return productName;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setAndroidProductId(String androidProductId) {
        this.androidProductId = androidProductId;
    }

    public void setExpiresDate(String expiresDate) {
        this.expiresDate = expiresDate;
    }

    public void setIosProductId(String iosProductId) {
        this.iosProductId = iosProductId;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
}
