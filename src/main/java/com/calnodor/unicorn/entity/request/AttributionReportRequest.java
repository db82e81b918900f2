/*
 * Carries three optional string values for an attribution report; BaseRequest.getParams turns each
 * non-empty field into a request parameter keyed by its field name. The parcel constructor,
 * readFromParcel and writeToParcel all use the same order: c, pid, deepLinkValue.
 */
package com.calnodor.unicorn.entity.request;

import android.os.Parcel;
import android.os.Parcelable;

public class AttributionReportRequest extends BaseRequest  implements Parcelable {

    // The field name is sent as the request key "c"
    private String c;

    private String pid;

    private String deepLinkValue;

    public AttributionReportRequest() {
    }

    /**
     * CREATOR is also a declared field of this class, so getParams relies on isValidKey to leave
     * it out of the parameters.
     */
    public static final Creator<AttributionReportRequest> CREATOR = new Creator<AttributionReportRequest>() {
        @Override
        public AttributionReportRequest createFromParcel(Parcel source) {
            return new AttributionReportRequest(source);
        }

        @Override
        public AttributionReportRequest[] newArray(int size) {
            return new AttributionReportRequest[size];
        }
    };

    /**
     * Refills an existing instance in the order writeToParcel wrote, overwriting all three fields,
     * even with null.
     */
    public void readFromParcel(Parcel source){
        this.c = source.readString();
        this.pid = source.readString();
        this.deepLinkValue = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.c);
        dest.writeString(this.pid);
        dest.writeString(this.deepLinkValue);
    }

    protected AttributionReportRequest(Parcel in) {
        this.c = in.readString();
        this.pid = in.readString();
        this.deepLinkValue = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getDeepLinkValue() {
        return deepLinkValue;
    }

    public void setDeepLinkValue(String deepLinkValue) {
        this.deepLinkValue = deepLinkValue;
    }
}
