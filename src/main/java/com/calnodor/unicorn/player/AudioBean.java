/*
 * Holds one audio item's id, url and duration, all as strings, and carries it between Android
 * components as a Parcelable, as when a start intent reaches the player service. The player hands
 * out copies made by copy rather than its own instance.
 */
package com.calnodor.unicorn.player;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class AudioBean implements Parcelable {

    private String audioId;
    private String url;
    private String duration;
    public void setId(String id) {
        this.audioId = id;
    }

    public String getId() {
        return audioId;
    }

    /**
     * For example "a.mp3,b.mp3" is stored as "a.mp3"; null, empty and comma-free values are stored
     * unchanged.
     */
    public void setUrl(String url) {
        //url可能是逗号隔开的,取第一个
        this.url = (!TextUtils.isEmpty(url) && url.contains(","))
                ? url.split(",")[0] : url;
    }

    public AudioBean() {
        super();
    }

    /**
     * Builds the copy through the setters; the stored url already has no comma, so setUrl keeps it
     * as it is. Returns null for a null argument.
     */
    public static AudioBean copy(AudioBean audioBean) {
        if (audioBean == null) {
            return null;
        }
        AudioBean result = new AudioBean();
        result.setUrl(audioBean.getUrl());
        result.setDuration(audioBean.getDuration());
        result.setId(audioBean.getId());
        return result;
    }

    public String getDuration() {
        return duration;
    }

    public String getUrl() {
        return url;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read in this same order (id, url, duration), or the fields
        // come back swapped.
        dest.writeString(this.audioId);
        dest.writeString(this.url);
        dest.writeString(this.duration);
    }

    protected AudioBean(Parcel in) {
        this.audioId = in.readString();
        this.url = in.readString();
        this.duration = in.readString();
    }

    @Override
    public String toString() {
        return "AudioBean{" +
                "id='" + audioId + '\'' +
                ", url='" + url + '\'' +
                ", duration='" + duration + '\'' +
                '}';
    }

    public static final Creator<AudioBean> CREATOR = new Creator<AudioBean>() {
        @Override
        public AudioBean createFromParcel(Parcel source) {
            return new AudioBean(source);
        }

        @Override
        public AudioBean[] newArray(int size) {
            return new AudioBean[size];
        }
    };
}
