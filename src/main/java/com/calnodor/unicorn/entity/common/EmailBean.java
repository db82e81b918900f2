/*
 * Pairs an email address with a code and can pass the pair between Android components as a Parcel
 * or render it as key=value text.
 */
package com.calnodor.unicorn.entity.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.calnodor.unicorn.entity.request.BaseRequest;

public class EmailBean extends BaseRequest implements Parcelable {

    private String email;
    private String code;

    public EmailBean() {
    }

    /**
     * Puts code before email, giving code=<code>&email=<email>; a null field appears as the word
     * null.
     */
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("code=" + code);
        buffer.append("&");
        buffer.append("email=" + email);
        return buffer.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes email before code, the reverse of toString; the Parcel constructor reads in this same
     * order, which is what the round trip depends on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.email);
        dest.writeString(this.code);
    }

    protected EmailBean(Parcel in) {
        this.email = in.readString();
        this.code = in.readString();
    }

    public static final Parcelable.Creator<EmailBean> CREATOR = new Parcelable.Creator<EmailBean>() {
        @Override
        public EmailBean createFromParcel(Parcel source) {
            return new EmailBean(source);
        }

        @Override
        public EmailBean[] newArray(int size) {
            return new EmailBean[size];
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
