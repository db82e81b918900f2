/*
 * Holds app upgrade info as eleven string fields and implements Parcelable, so instances can
 * travel in Android Intents and Bundles. writeToParcel and the Parcel constructor move the fields
 * in one fixed order, and CREATOR rebuilds objects from that stream. Getters return fields as
 * stored, except getUpdated_at, which converts updated_at through DateUtil.toTimestamp on every
 * call.
 */
package com.calnodor.unicorn.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import util.DateUtil;

/**
 * 获取版本更新信息响应参数
 *
 */
public class GetUpgradeInfoResponse implements Parcelable {
    /**
     * Leaves every field null; values arrive through the setters.
     */
    public GetUpgradeInfoResponse() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel stores no field names, so this write order must match the read order in the
        // constructor one for one. Swapping two writes on this side alone would load version into
        // build on the reading side.
        dest.writeString(this.id);
        dest.writeString(this.bundle_id);
        dest.writeString(this.version);
        dest.writeString(this.build);
        dest.writeString(this.update_note);
        dest.writeString(this.dl_link);
        dest.writeString(this.platform);
        dest.writeString(this.forced);
        dest.writeString(this.status);
        dest.writeString(this.created_at);
        dest.writeString(this.updated_at);
    }

    /**
     * Reached from CREATOR.createFromParcel; reads the strings back in the order writeToParcel
     * wrote them.
     */
    protected GetUpgradeInfoResponse(Parcel in) {
        this.id = in.readString();
        this.bundle_id = in.readString();
        this.version = in.readString();
        this.build = in.readString();
        this.update_note = in.readString();
        this.dl_link = in.readString();
        this.platform = in.readString();
        this.forced = in.readString();
        this.status = in.readString();
        this.created_at = in.readString();
        this.updated_at = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * The Parcelable contract requires this public static CREATOR; Android finds it by name to
     * unparcel single instances and arrays.
     */
    public static final Creator<GetUpgradeInfoResponse> CREATOR = new Creator<GetUpgradeInfoResponse>() {
        @Override
        public GetUpgradeInfoResponse createFromParcel(Parcel source) {
            return new GetUpgradeInfoResponse(source);
        }

        @Override
        public GetUpgradeInfoResponse[] newArray(int size) {
            return new GetUpgradeInfoResponse[size];
        }
    };

    public String getBuild() {
        return build;
    }

    public String getBundle_id() {
        return bundle_id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getDl_link() {
        return dl_link;
    }

    public String getForced() {
        // forced stays a string here; this class never parses or checks it.
        return forced;
    }

    public String getId() {
        return id;
    }

    public String getPlatform() {
        return platform;
    }

    public String getStatus() {
        return status;
    }

    public String getUpdate_note() {
        return update_note;
    }

    public String getUpdated_at() {
        // Not symmetric with setUpdated_at: the setter and writeToParcel keep the raw string,
        // while this getter returns DateUtil's conversion of it, computed afresh on each call.
        String time = DateUtil.toTimestamp(updated_at);
        return time;
    }

    public String getVersion() {
        return version;
    }

    public void setBuild(String build) {
        this.build = build;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setDl_link(String dl_link) {
        this.dl_link = dl_link;
    }

    public void setForced(String forced) {
        this.forced = forced;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUpdate_note(String update_note) {
        this.update_note = update_note;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    private String id;
    private String bundle_id;
    private String version;
    private String build;
    private String update_note;
    private String dl_link;
    private String platform;
    private String forced;
    private String status;
    private String created_at;
    private String updated_at;
}
