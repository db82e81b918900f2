/*
 * Holds the device and app details that go with a request, and can pass them between Android
 * components as a Parcel or render them as an ampersand-joined key=value string. Values come in
 * only through the setters or the Parcel constructor. writeToParcel and the Parcel constructor
 * must keep the same field order, because a Parcel carries values by position, not by name.
 */
package com.calnodor.unicorn.entity.common;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.calnodor.unicorn.entity.request.BaseRequest;

/**
 * <p>
 * 设备信息
 */

public class DeviceBean extends BaseRequest implements Parcelable {

    private String build;       // 构建版本号
    private String bundleId;    // 包名
    private String fcmToken;    // fcm 标识
    private String hardware;    // 硬件名称
    private String identifier;  // 设备唯一标识
    private String os;          // 操作系统版本号
    /**
     * Starts at 2 for every new instance and is carried through the Parcel, so setPlatform is the
     * only way it changes.
     */
    private int platform = 2;     // 平台，android 为固定值 2
    private String version;     // app版本

    public DeviceBean() {
    }

    /**
     * Emits keys in alphabetical order as key=value joined by &, for example
     * build=12&bundleId=x&hardware=..., and leaves fcmToken out entirely when it is null or empty.
     * Any other null field still appears, as the text null, because string concatenation turns
     * null into that word.
     */
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("build=" + build);
        buffer.append("&");
        buffer.append("bundleId=" + bundleId);
        if (!TextUtils.isEmpty(fcmToken)) {
            buffer.append("&");
            buffer.append("fcmToken=" + fcmToken);
        }
        buffer.append("&");
        buffer.append("hardware=" + hardware);
        buffer.append("&");
        buffer.append("identifier=" + identifier);
        buffer.append("&");
        buffer.append("os=" + os);
        buffer.append("&");
        buffer.append("platform=" + platform);
        buffer.append("&");
        buffer.append("version=" + version);
        return buffer.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Writes the eight values in declaration order, and the Parcel constructor reads them back in
     * the same order, so adding, removing or reordering a field needs the same change in both
     * places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.build);
        dest.writeString(this.bundleId);
        dest.writeString(this.fcmToken);
        dest.writeString(this.hardware);
        dest.writeString(this.identifier);
        dest.writeString(this.os);
        dest.writeInt(this.platform);
        dest.writeString(this.version);
    }

    protected DeviceBean(Parcel in) {
        this.build = in.readString();
        this.bundleId = in.readString();
        this.fcmToken = in.readString();
        this.hardware = in.readString();
        this.identifier = in.readString();
        this.os = in.readString();
        this.platform = in.readInt();
        this.version = in.readString();
    }

    /**
     * Lets Android rebuild a DeviceBean from a Parcel, as Parcelable requires; newArray only
     * allocates an array of null slots.
     */
    public static final Parcelable.Creator<DeviceBean> CREATOR = new Parcelable.Creator<DeviceBean>() {
        @Override
        public DeviceBean createFromParcel(Parcel source) {
            return new DeviceBean(source);
        }

        @Override
        public DeviceBean[] newArray(int size) {
            return new DeviceBean[size];
        }
    };

    public String getBuild() {
        return build;
    }

    public String getBundleId() {
        return bundleId;
    }

    public String getFcmToken() {
        return fcmToken;
    }

    public String getHardware() {
        return hardware;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getOs() {
        return os;
    }

    public int getPlatform() {
        return platform;
    }

    public String getVersion() {
        return version;
    }

    public void setBuild(String build) {
        this.build = build;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    public void setFcmToken(String fcmToken) {
        this.fcmToken = fcmToken;
    }

    public void setHardware(String hardware) {
        this.hardware = hardware;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
