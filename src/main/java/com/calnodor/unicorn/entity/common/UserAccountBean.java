/*
 * Holds an account's email, numeric id and source and passes them across Android Parcel
 * boundaries. The only constructor reads from a Parcel, so outside subclasses and this package new
 * instances come from CREATOR. Setters then change fields in place.
 */
package com.calnodor.unicorn.entity.common;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class UserAccountBean implements Parcelable {
    private String email;
    private int id;
    private String source;

    /**
     * Reads email, id, then source, the order writeToParcel writes them. Changing one order
     * without the other shifts every field.
     */
    protected UserAccountBean(Parcel in) {
        email = in.readString();
        id = in.readInt();
        source = in.readString();
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(email);
        dest.writeInt(id);
        dest.writeString(source);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserAccountBean> CREATOR = new Creator<UserAccountBean>() {
        @Override
        public UserAccountBean createFromParcel(Parcel in) {
            return new UserAccountBean(in);
        }

        @Override
        public UserAccountBean[] newArray(int size) {
            return new UserAccountBean[size];
        }
    };

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
