/*
 * Represents one media entry with a remote url, optional full url, thumbnail, local file path and
 * upload status. It converts to and from JSON with Gson, to and from a Parcel, and to a
 * query-string form in toString. Lists parsed from JSON come back sorted by position through
 * compareTo, and list serialization writes at most MEDIA_MAX_COUNT entries. The url fields are
 * reshaped in place: resetUrl moves the complete url into fullUrl and keeps only the part before
 * "?" in url. getDisplayUrl and getFullUrl fall back from local path to full url to url.
 */
package com.calnodor.unicorn.entity.common;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.calnodor.unicorn.app.UserSessionStore;

import util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MediaBean implements Comparable<MediaBean>, Parcelable {
    /**
     * Upper bound on the entries that getMediaListJsonStr writes; createMediaList does not apply
     * it when parsing.
     */
    public static final int MEDIA_MAX_COUNT = 4;

    /**
     * Values for localStatus. They are plain ints, and DELETEING is 4 while DELETED is 5, so
     * declaration order does not follow numeric order.
     */
    public static final int MEDIA_LOCAL_STATUS_NONE = 0;
    public static final int MEDIA_LOCAL_STATUS_UPLOAD_SUCCESS = 1;
    public static final int MEDIA_LOCAL_STATUS_UPLOAD_FAILED = 2;
    public static final int MEDIA_LOCAL_STATUS_UPLOADING = 3;
    public static final int MEDIA_LOCAL_STATUS_DELETED = 5;
    public static final int MEDIA_LOCAL_STATUS_DELETEING = 4;
    public static final int MEDIA_LOCAL_STATUS_BANNED = 6;
    public static final int MEDIA_LOCAL_STATUS_UPLOADING_MY_SERVER = 7;
    public static final int MEDIA_LOCAL_STATUS_UPLOAD_MY_SERVER_SUCCESS = 8;
    public static final int MEDIA_LOCAL_STATUS_UPLOAD_MY_SERVER_FAILED = 9;
    public static final int MEDIA_LOCAL_STATUS_FETCH_SUCCESS = 10;

    private String url;
    private String id;
    private int type;
    private int status;
    private int position;
    private int length;
    private String thumbnailUrl;
    private String fullUrl;
    private String localPath;
    private int localStatus;
    private String riskScore;

    /**
     * Returns null for input that UserSessionStore.isNullPlaceholder accepts and for malformed
     * JSON; only JsonSyntaxException is caught.
     */
    public static MediaBean createMediaBean (String str){
        if(UserSessionStore.isNullPlaceholder(str)){
            return null;
        }

        MediaBean mediaBean = null;
        Gson gson = new Gson();
        try {
            mediaBean = gson.fromJson(str,MediaBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return mediaBean;
    }

    /**
     * Never returns null: placeholder input, malformed JSON and a JSON null all end in an empty
     * list. Parsed entries are sorted by position. Collections.sort is stable, so entries sharing
     * a position keep their JSON order. The raw input and the sorted list are both written to the
     * debug log.
     */
    public static List<MediaBean> createMediaList (String str){
        List<MediaBean> list = new ArrayList<>();

        if(UserSessionStore.isNullPlaceholder(str)){
            return list;
        }

        Gson gson = new Gson();
        LogUtil.logDebug("MEDIA","Json\u5b57\u7b26\u4e32\u521b\u5efaMedia list \u539f\u59cb\u6570\u636e\uff1a" + str);
        try {
            list = gson.fromJson(str, new TypeToken<List<MediaBean>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        if (list == null) {
            list = new ArrayList<>();
        }

        if (list != null) {
            Collections.sort(list);
        }

        LogUtil.logDebug("MEDIA","Json\u5b57\u7b26\u4e32\u521b\u5efaMedia list\uff1a" + list.toString());
        return list;
    }

    public static String getJsonStr(MediaBean mediaBean){
        String valueStr = "";
        if(mediaBean == null){
            return valueStr;
        }
        Gson gson = new Gson();
        try {
            valueStr = gson.toJson(mediaBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return valueStr;
    }

    /**
     * Returns "" for a null or empty list and when Gson throws. With more than MEDIA_MAX_COUNT
     * entries only the first four in list order are written, so for six entries indexes 0 to 3 go
     * out and 4 and 5 are dropped. No sorting happens here, so the caller's order decides which
     * entries are kept.
     */
    public static String getMediaListJsonStr(List<MediaBean> list){
        String listStr = "";

        if (list == null || list.size() == 0) {
            return listStr;
        }

        Gson gson = new Gson();
        LogUtil.logDebug("MEDIA","Media list\u8f6cJson\u5b57\u7b26\u4e32 \u539f\u59cb\u6570\u636elist\uff1a" + list.toString());
        try {

            if (list.size() > MEDIA_MAX_COUNT) {
                List<MediaBean> newlist = new ArrayList<>();
                for (int i = 0; i < MEDIA_MAX_COUNT; i++) {
                    newlist.add(list.get(i));
                }
                listStr = gson.toJson(newlist);
            } else {
                listStr = gson.toJson(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtil.logDebug("MEDIA","Media list\u8f6cJson\u5b57\u7b26\u4e32 jsonStr\uff1a" + listStr);
        return listStr;
    }

    /**
     * A non-empty localPath takes precedence over any remote address. Otherwise getFullUrl
     * supplies fullUrl, or url when fullUrl is empty.
     */
    public String getDisplayUrl() {
        String urlStr = localPath;
        if (TextUtils.isEmpty(urlStr)) {
            urlStr = getFullUrl();
        }
        return urlStr;
    }

    public String getFullUrl() {
        if (TextUtils.isEmpty(fullUrl)) {
            return url;
        }
        return fullUrl;
    }

    /**
     * Drops everything from the first "?" on, so "p/a.jpg?t=1" gives "p/a.jpg" and "?t=1" gives
     * "". An empty url gives "".
     */
    public String getRelativeUrlPath() {
        String urlPath = "";
        if (!TextUtils.isEmpty(url)) {
            String[] splits = url.split("\\?");
            urlPath = url;
            if (splits.length > 0) {
                urlPath = splits[0];
            }
        }
        return urlPath;
    }

    /*
     * Keeps only the part of the url from "u/" on.
     */
    public void removeUrlHost() {

        // Everything from the first "u/" on survives, so "h/u/x/u/y" gives "u/x/u/y". A url
        // without "u/" is left unchanged.
        String urlStr = url;
        if (!TextUtils.isEmpty(urlStr)) {
            String div = "u/";
            String[] adds = urlStr.split(div, 2);
            if (adds.length > 1) {
                urlStr = div + adds[1];
                LogUtil.logMessage("removeUrlHost url=" + urlStr);
                url = urlStr;
            }
        }
    }

    /*
     * Keeps the complete url as fullUrl and strips the query part from url.
     */
    public void resetUrl() {
        // For url "p/a.jpg?t=1" this leaves fullUrl "p/a.jpg?t=1" and url "p/a.jpg". A second call
        // copies the already shortened url into fullUrl, after which the query is kept nowhere, so
        // it belongs once per newly set url.
        String urlStr = url;
        if(!TextUtils.isEmpty(urlStr)){
            String urlPath = "" + urlStr;
            fullUrl = urlPath;
            urlPath = getRelativeUrlPath();
            url = urlPath;
        }
    }

    @Override
    public String toString() {
        // Yields "" when url is empty. Otherwise, for position 2, type 3, url "p/a.jpg?t=1" and no
        // riskScore, it gives "position=2&type=3&url=p/a.jpg". A non-empty riskScore is inserted
        // after position as "&riskScore=...". localPath, id and status never appear.
        StringBuffer sb = new StringBuffer();
        String urlPath = getRelativeUrlPath();
        if (!TextUtils.isEmpty(urlPath)) {

            sb.append("position=" + getPosition());
            if(!TextUtils.isEmpty(riskScore)){
                sb.append("&")
                .append("riskScore=" + getRiskScore());
            }
            sb.append("&")
            .append("type=" + getType())
            .append("&")
            .append("url=" + urlPath);
        }
        return sb.toString();
    }

    public static final Creator<MediaBean> CREATOR = new Creator<MediaBean>() {
        @Override
        public MediaBean createFromParcel(Parcel in) {
            return new MediaBean(in);
        }

        @Override
        public MediaBean[] newArray(int size) {
            return new MediaBean[size];
        }
    };

    public MediaBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor field for field, since Parcel data has
        // no names; a new field goes in the same place in both.
        dest.writeString(url);
        dest.writeString(id);
        dest.writeInt(type);
        dest.writeInt(status);
        dest.writeInt(position);
        dest.writeInt(length);
        dest.writeString(thumbnailUrl);
        dest.writeString(fullUrl);
        dest.writeString(localPath);
        dest.writeInt(localStatus);
        dest.writeString(riskScore);
    }

    protected MediaBean(Parcel in) {
        url = in.readString();
        id = in.readString();
        type = in.readInt();
        status = in.readInt();
        position = in.readInt();
        length = in.readInt();
        thumbnailUrl = in.readString();
        fullUrl = in.readString();
        localPath = in.readString();
        localStatus = in.readInt();
        riskScore = in.readString();
    }

    @Override
    public int compareTo(MediaBean o) {
        // Orders by ascending position: an entry at position 1 compared with one at 3 returns -1,
        // so lower positions sort first, and equal positions compare as 0.
        int mPosition = o.getPosition();
        int position = getPosition();
        if (mPosition > position) {
            return -1;
        } else if (mPosition < position) {
            return 1;
        }
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public int getLength() {
        return length;
    }

    public String getLocalPath() {
        return localPath;
    }

    public int getLocalStatus() {
        return localStatus;
    }

    public int getPosition() {
        return position;
    }

    public String getRiskScore() {
        return riskScore;
    }

    public int getStatus() {
        return status;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public boolean hasMedia() {
        // A bean with only a local file and no remote url still counts as having media.
        return !TextUtils.isEmpty(url) || !TextUtils.isEmpty(localPath);
    }

    public boolean isVideo() {
        return 3 == type;
    }

    public void setFullUrl(String fullUrl) {
        this.fullUrl = fullUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setLocalStatus(int localStatus) {
        this.localStatus = localStatus;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRiskScore(String riskScore) {
        this.riskScore = riskScore;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
