/*
 * Builds a feedback submission whose fields become request parameters through getParams and which
 * can also travel in a Parcel. The boxed Long and Integer fields stay null until set, so they are
 * left out of the parameters. type and channel have defaults and are sent every time, unless
 * channel is set to null or empty.
 */
package com.calnodor.unicorn.entity.request;

import android.os.Parcel;
import android.os.Parcelable;

public class FeedbackRequest extends BaseRequest implements Parcelable {

    /**
     * Boxed so that an unset value is null and skipped by getParams; a value set to 0 is still
     * sent as 0.
     */
    private Long uid;
    /**
     * A primitive can't be null, so type is sent even when left at 1.
     */
    private int type = 1;
    private String content;
    private String channel = "android";
    private String device;
    private String version;
    private String attachment;

    private Integer tag;
    private Long root_id;
    private Long rid;

    public FeedbackRequest() {
    }

    public Long getRoot_id() {
        return root_id;
    }

    public Long getRid() {
        return rid;
    }

    public void setRoot_id(Long root_id) {
        this.root_id = root_id;
    }

    public void setRid(Long rid) {
        this.rid = rid;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records a type tag with each value, so null boxed fields survive the trip and
        // come back as null through readValue.
        dest.writeValue(this.uid);
        dest.writeInt(this.type);
        dest.writeString(this.content);
        dest.writeString(this.channel);
        dest.writeString(this.device);
        dest.writeString(this.version);
        dest.writeString(this.attachment);
        dest.writeValue(this.tag);
        dest.writeValue(this.root_id);
        dest.writeValue(this.rid);
    }

    /**
     * Reads the fields in exactly the write order; moving a line in one method but not the other
     * shifts every later value.
     */
    protected FeedbackRequest(Parcel in) {
        this.uid = (Long) in.readValue(Long.class.getClassLoader());
        this.type = in.readInt();
        this.content = in.readString();
        this.channel = in.readString();
        this.device = in.readString();
        this.version = in.readString();
        this.attachment = in.readString();
        this.tag = (Integer) in.readValue(Integer.class.getClassLoader());
        this.root_id = (Long) in.readValue(Long.class.getClassLoader());
        this.rid = (Long) in.readValue(Long.class.getClassLoader());
    }

    /**
     * CREATOR is skipped by name in getParams, so it never becomes a parameter.
     */
    public static final Creator<FeedbackRequest> CREATOR = new Creator<FeedbackRequest>() {
        @Override
        public FeedbackRequest createFromParcel(Parcel source) {
            return new FeedbackRequest(source);
        }

        @Override
        public FeedbackRequest[] newArray(int size) {
            return new FeedbackRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Integer getTag() {
        return tag;
    }

    public void setTag(Integer tag) {
        this.tag = tag;
    }
}
