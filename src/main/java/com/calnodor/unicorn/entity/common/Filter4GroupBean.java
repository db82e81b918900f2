/*
 * Carries the group filter choices, a distance, a sort choice and a list of integer options, in
 * JSON form through Gson and in Parcel form between Android components. The JSON helpers print
 * errors and fall back instead of throwing.
 */
package com.calnodor.unicorn.entity.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calnodor.unicorn.entity.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Group 中 filter参数
 */

public class Filter4GroupBean extends BaseRequest implements Parcelable {

    /**
     * distance : 0
     * sexualOrientations : [0]
     */

    private int distance;
    /**
     * Gson serializes every field, so sortBy appears in the JSON alongside the two keys listed
     * above.
     */
    private int sortBy;
    private List<Integer> sexualOrientations;

    public Filter4GroupBean() {
    }

    /**
     * Malformed JSON makes Gson throw; the error is printed and replaced by a new bean with 0, 0
     * and a null list. Null or empty input instead comes back from Gson as null.
     */
    public static Filter4GroupBean getFilterBean(String filterJsonStr) {
        try {
            return new Gson().fromJson(filterJsonStr, new TypeToken<Filter4GroupBean>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new Filter4GroupBean();
    }
    /*
        * 转为 JSON 字符串，null 或失败时返回空串
        * */
    public static String getFilterJsonStr(Filter4GroupBean filterBean) {
        String jsonStr = "";
        if (filterBean != null) {
            try {
                jsonStr = new Gson().toJson(filterBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return jsonStr;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here, distance, sortBy, then the list, must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.distance);
        dest.writeInt(this.sortBy);
        dest.writeList(this.sexualOrientations);
    }

    protected Filter4GroupBean(Parcel in) {
        this.distance = in.readInt();
        this.sortBy = in.readInt();
        // readList fills a freshly created list, so a null list written here is read back as an
        // empty one.
        this.sexualOrientations = new ArrayList<Integer>();
        in.readList(this.sexualOrientations, Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<Filter4GroupBean> CREATOR = new Parcelable.Creator<Filter4GroupBean>() {
        @Override
        public Filter4GroupBean createFromParcel(Parcel source) {
            return new Filter4GroupBean(source);
        }

        @Override
        public Filter4GroupBean[] newArray(int size) {
            return new Filter4GroupBean[size];
        }
    };

    public int getDistance() {
        return distance;
    }

    public List<Integer> getSexualOrientations() {
        return sexualOrientations;
    }

    public int getSortBy() {
        return sortBy;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setSexualOrientations(List<Integer> sexualOrientations) {
        this.sexualOrientations = sexualOrientations;
    }

    public void setSortBy(int sortBy) {
        this.sortBy = sortBy;
    }
}
