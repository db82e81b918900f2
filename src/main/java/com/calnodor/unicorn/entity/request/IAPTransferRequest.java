/*
 * Wraps a single purchaseToken string in a Parcelable so it can move between Android components.
 * writeToParcel writes the token, and the protected constructor, reached through CREATOR, reads it
 * back, including a null.
 */
package com.calnodor.unicorn.entity.request;

import android.os.Parcel;
import android.os.Parcelable;

public class IAPTransferRequest extends BaseRequest implements Parcelable {

    private String purchaseToken;

    public IAPTransferRequest() {
    }

    /**
     * Reads the one string that writeToParcel writes; any field added later must be written and
     * read at the same position.
     */
    protected IAPTransferRequest(Parcel in) {
        this.purchaseToken = in.readString();
    }

    public static final Creator<IAPTransferRequest> CREATOR = new Creator<IAPTransferRequest>() {
        @Override
        public IAPTransferRequest createFromParcel(Parcel in) {
            return new IAPTransferRequest(in);
        }

        @Override
        public IAPTransferRequest[] newArray(int size) {
            return new IAPTransferRequest[size];
        }
    };

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    /**
     * Returns 0 because no file descriptor is parceled.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.purchaseToken);
    }

    @Override
    public String toString() {
        return "IAPUploadInfoRequest{" +
                "purchaseToken='" + purchaseToken + '\'' +
                '}';
    }
}
