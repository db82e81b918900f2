/*
 * Email-update request body holding a code and an email string. It is Parcelable, so it can be
 * placed in a Parcel and rebuilt by CREATOR. writeToParcel and the protected Parcel constructor
 * must handle the two fields in the same order.
 */
package com.calnodor.unicorn.entity.request;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateEmailRequest extends BaseRequest implements Parcelable {

    private String code;
    private String email;

    public UpdateEmailRequest() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.email);
    }

    protected UpdateEmailRequest(Parcel in) {
        // Reads code first, then email, matching writeToParcel. Swapping the two reads would put
        // each value into the other field.
        this.code = in.readString();
        this.email = in.readString();
    }

    public static final Parcelable.Creator<UpdateEmailRequest> CREATOR = new Parcelable.Creator<UpdateEmailRequest>() {
        @Override
        public UpdateEmailRequest createFromParcel(Parcel source) {
            return new UpdateEmailRequest(source);
        }

        @Override
        public UpdateEmailRequest[] newArray(int size) {
            return new UpdateEmailRequest[size];
        }
    };

    public String getCode() {
        return code;
    }

    public String getEmail() {
        return email;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
