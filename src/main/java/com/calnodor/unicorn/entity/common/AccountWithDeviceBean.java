/*
 * Parcelable record of an account together with its device. It holds string ids, an integer type,
 * device id and status, three timestamps kept as unparsed strings, and a nested DeviceBean.
 * writeToParcel and the Parcel constructor walk the ten fields in the same order, which is their
 * only link. Adding or reordering a field therefore means changing both together.
 */
package com.calnodor.unicorn.entity.common;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountWithDeviceBean implements Parcelable {

    private String id;
    private String uid;
    private int type;
    private String account;
    private int device_id;
    private int status;
    private String last_login_at;
    private String created_at;
    private String updated_at;
    private DeviceBean device;

    public static final Creator<AccountWithDeviceBean> CREATOR = new Creator<AccountWithDeviceBean>() {
        @Override
        public AccountWithDeviceBean createFromParcel(Parcel in) {
            return new AccountWithDeviceBean(in);
        }

        @Override
        public AccountWithDeviceBean[] newArray(int size) {
            return new AccountWithDeviceBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.uid);
        dest.writeInt(this.type);
        dest.writeString(this.account);
        dest.writeInt(this.device_id);
        dest.writeInt(this.status);
        dest.writeString(this.last_login_at);
        dest.writeString(this.created_at);
        dest.writeString(this.updated_at);
        // Writes the nested bean together with its class name, so a null device is stored as null
        // and read back as null; flags pass through to the nested write.
        dest.writeParcelable(this.device, flags);
    }

    /**
     * Reads must match writeToParcel field for field, since a mismatch shifts every later value.
     */
    protected AccountWithDeviceBean(Parcel in) {
        this.id = in.readString();
        this.uid = in.readString();
        this.type = in.readInt();
        this.account = in.readString();
        this.device_id = in.readInt();
        this.status = in.readInt();
        this.last_login_at = in.readString();
        this.created_at = in.readString();
        this.updated_at = in.readString();
        // DeviceBean's class loader is supplied so the nested class can be found while
        // unparcelling.
        this.device = in.readParcelable(DeviceBean.class.getClassLoader());
    }

    /**
     * Empty instance for filling via setters: strings and device start null, ints start at 0.
     */
    public AccountWithDeviceBean() {
    }

    public String getAccount() {
        return account;
    }

    public String getCreated_at() {
        return created_at;
    }

    public DeviceBean getDevice() {
        return device;
    }

    public int getDevice_id() {
        return device_id;
    }

    public String getId() {
        return id;
    }

    public String getLast_login_at() {
        return last_login_at;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setDevice(DeviceBean device) {
        this.device = device;
    }

    public void setDevice_id(int device_id) {
        this.device_id = device_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLast_login_at(String last_login_at) {
        this.last_login_at = last_login_at;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
