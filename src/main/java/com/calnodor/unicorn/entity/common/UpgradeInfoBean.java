/*
 * Holds the fields of an upgrade prompt and builds one from a JSON string in
 * createUpgradeInfoBean. The result can travel between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor both use the order dlLink, forced, subTitle, version,
 * title, button0, and CREATOR connects them to the platform.
 */
package com.calnodor.unicorn.entity.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.calnodor.unicorn.app.UserSessionStore;

public class UpgradeInfoBean implements Parcelable {
    private String dlLink;
    /**
     * An int rather than a boolean; this class does not interpret its value.
     */
    private int forced;
    private String subTitle;
    private String version;
    private String title;
    private String button0;

    public UpgradeInfoBean() {
    }

    public String getButton0() {
        return button0;
    }

    public String getDlLink() {
        return dlLink;
    }

    public int getForced() {
        return forced;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getVersion() {
        return version;
    }

    public void setButton0(String button0) {
        this.button0 = button0;
    }

    public void setDlLink(String dlLink) {
        this.dlLink = dlLink;
    }

    public void setForced(int forced) {
        this.forced = forced;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public static UpgradeInfoBean createUpgradeInfoBean(String userInfoStr) {
        // Input that UserSessionStore.isNullPlaceholder flags returns null before Gson runs.
        if (UserSessionStore.isNullPlaceholder(userInfoStr)) {
            return null;
        }
        Gson gson = new Gson();
        UpgradeInfoBean upgradeInfoBean = null;
        try {
            // Malformed JSON throws JsonSyntaxException, which is caught and printed, leaving the
            // result null; other exceptions are not caught. The caller therefore gets either a
            // parsed bean or null.
            upgradeInfoBean = gson.fromJson(userInfoStr, new TypeToken<UpgradeInfoBean>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return upgradeInfoBean;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.dlLink);
        dest.writeInt(this.forced);
        dest.writeString(this.subTitle);
        dest.writeString(this.version);
        dest.writeString(this.title);
        dest.writeString(this.button0);
    }

    protected UpgradeInfoBean(Parcel in) {
        this.dlLink = in.readString();
        this.forced = in.readInt();
        this.subTitle = in.readString();
        this.version = in.readString();
        this.title = in.readString();
        this.button0 = in.readString();
    }

    /**
     * Rebuilds beans through the protected Parcel constructor. newArray only allocates an array
     * whose slots are all null.
     */
    public static final Parcelable.Creator<UpgradeInfoBean> CREATOR = new Parcelable.Creator<UpgradeInfoBean>() {
        @Override
        public UpgradeInfoBean createFromParcel(Parcel source) {
            return new UpgradeInfoBean(source);
        }

        @Override
        public UpgradeInfoBean[] newArray(int size) {
            return new UpgradeInfoBean[size];
        }
    };
}
