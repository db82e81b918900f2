/*
 * Describes a popup with a title, a subtitle and two buttons, each button having a label and an
 * event string. It is built from JSON by createPopInfoBean and passed between Android components
 * as a Parcelable, with the Parcel constructor reading the six strings in the order writeToParcel
 * writes them.
 */
package com.calnodor.unicorn.entity.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.calnodor.unicorn.app.UserSessionStore;

public class PopInfoBean implements Parcelable {

    private String button0;
    private String button1;
    private String subTitle;
    private String title;
    private String button0Event;
    private String button1Event;

    public PopInfoBean() {
    }

    /**
     * Returns null when isNullPlaceholder accepts the response, or when Gson throws
     * JsonSyntaxException, which is printed and swallowed. The anonymous TypeToken subclass
     * supplies the target type, and for this non-generic class it gives the same result as
     * PopInfoBean.class.
     */
    public static PopInfoBean createPopInfoBean(String response) {
        PopInfoBean popInfoBean = null;
        if (UserSessionStore.isNullPlaceholder(response)) {
            return popInfoBean;
        }

        Gson gson = new Gson();
        try {
            popInfoBean = gson.fromJson(response, new TypeToken<PopInfoBean>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        return popInfoBean;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(button0);
        dest.writeString(button1);
        dest.writeString(subTitle);
        dest.writeString(title);
        dest.writeString(button0Event);
        dest.writeString(button1Event);
    }

    /**
     * The order must mirror writeToParcel: button0, button1, subTitle, title, then the two event
     * strings. Swapping any two would silently swap their values, because every field is a string
     * and no error would arise.
     */
    protected PopInfoBean(Parcel in) {
        button0 = in.readString();
        button1 = in.readString();
        subTitle = in.readString();
        title = in.readString();
        button0Event = in.readString();
        button1Event = in.readString();
    }

    public static final Creator<PopInfoBean> CREATOR = new Creator<PopInfoBean>() {
        @Override
        public PopInfoBean createFromParcel(Parcel in) {
            return new PopInfoBean(in);
        }

        @Override
        public PopInfoBean[] newArray(int size) {
            return new PopInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        // None of the fields holds a file descriptor.
        return 0;
    }

    public String getButton0() {
        return button0;
    }

    public String getButton0Event() {
        return button0Event;
    }

    public String getButton1() {
        return button1;
    }

    public String getButton1Event() {
        return button1Event;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setButton0(String button0) {
        this.button0 = button0;
    }

    public void setButton0Event(String button0Event) {
        this.button0Event = button0Event;
    }

    public void setButton1(String button1) {
        this.button1 = button1;
    }

    public void setButton1Event(String button1Event) {
        this.button1Event = button1Event;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
