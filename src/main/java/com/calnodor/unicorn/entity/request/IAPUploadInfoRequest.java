/*
 * Holds a package name, purchase token and subscription id for uploading in-app purchase data, and
 * is Parcelable so it can pass between Android components. writeToParcel writes the three strings
 * in a fixed order, and the protected constructor, reached through CREATOR, reads them back
 * unchanged, including nulls.
 */
package com.calnodor.unicorn.entity.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 上传 iap 信息基本请求参数实体
 */
public class IAPUploadInfoRequest extends BaseRequest implements Parcelable {

    private String packageName;
    private String purchaseToken;
    private String subscriptionId;

    public IAPUploadInfoRequest() {
    }

    /**
     * The order here must stay packageName, purchaseToken, subscriptionId to match writeToParcel.
     * Because all three are strings, a swap would raise no error and would instead quietly
     * exchange the values.
     */
    protected IAPUploadInfoRequest(Parcel in) {
        packageName = in.readString();
        purchaseToken = in.readString();
        subscriptionId = in.readString();
    }

    public static final Creator<IAPUploadInfoRequest> CREATOR = new Creator<IAPUploadInfoRequest>() {
        @Override
        public IAPUploadInfoRequest createFromParcel(Parcel in) {
            return new IAPUploadInfoRequest(in);
        }

        @Override
        public IAPUploadInfoRequest[] newArray(int size) {
            return new IAPUploadInfoRequest[size];
        }
    };

    public String getPackageName() {
        return packageName;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeString(purchaseToken);
        dest.writeString(subscriptionId);
    }

    @Override
    public String toString() {
        return "IAPUploadInfoRequest{" +
                "packageName='" + packageName + '\'' +
                ", purchaseToken='" + purchaseToken + '\'' +
                ", subscriptionId='" + subscriptionId + '\'' +
                '}';
    }
}
