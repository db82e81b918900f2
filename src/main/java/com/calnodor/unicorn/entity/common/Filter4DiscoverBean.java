/*
 * Carries the discover filter choices: age and height bounds, distance, a sort choice and four
 * lists of integer options. It moves in two forms: as JSON through getFilterBean and
 * getFilterJsonStr, which use Gson reflection over the fields, and as a Parcel between Android
 * components. The JSON helpers print errors and fall back to an empty bean or an empty string
 * instead of throwing.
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
 * Discover 中 filter参数
 */
public class Filter4DiscoverBean extends BaseRequest implements Parcelable {

    /**
     * ageEnd : 0
     * ageStart : 0
     * bodyTypes : [0]
     * distance : 0
     * maxHeight : 0
     * minHeight : 0
     * relationships : [0]
     * sexualOrientations : [0]
     * showCouple : [0]
     * sortBy : 0
     */

    private int ageEnd;
    /**
     * The six int fields default to 0, so a bean that was never filled, or came from the fallback,
     * reports 0 for every bound.
     */
    private int ageStart;
    private int distance;
    private int maxHeight;
    private int minHeight;
    private int sortBy;
    /**
     * The four lists stay null until set or until Gson finds them in the JSON.
     */
    private List<Integer> bodyTypes;
    private List<Integer> relationships;
    private List<Integer> sexualOrientations;
    private List<Integer> showCouple;

    public Filter4DiscoverBean() {
    }

    /**
     * Malformed JSON makes Gson throw; the error is printed and a new empty bean is returned. Null
     * or empty input is different: Gson returns null for it without throwing, so that case reaches
     * the caller as null.
     */
    public static Filter4DiscoverBean getFilterBean(String filterJsonStr) {
        try {
            return new Gson().fromJson(filterJsonStr, new TypeToken<Filter4DiscoverBean>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new Filter4DiscoverBean();
    }

    /*
    * 转为 JSON 字符串，null 或失败时返回空串
    * */
    public static String getFilterJsonStr(Filter4DiscoverBean filterBean) {
        String jsonStr = "";
        if (filterBean != null) {
            try {
                // Gson leaves out fields whose value is null, so unset lists are absent from the
                // text rather than written as null.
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
     * Writes six ints and then four lists in this order, matched one to one by the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ageEnd);
        dest.writeInt(this.ageStart);
        dest.writeInt(this.distance);
        dest.writeInt(this.maxHeight);
        dest.writeInt(this.minHeight);
        dest.writeInt(this.sortBy);
        dest.writeList(this.bodyTypes);
        dest.writeList(this.relationships);
        dest.writeList(this.sexualOrientations);
        dest.writeList(this.showCouple);
    }

    protected Filter4DiscoverBean(Parcel in) {
        this.ageEnd = in.readInt();
        this.ageStart = in.readInt();
        this.distance = in.readInt();
        this.maxHeight = in.readInt();
        this.minHeight = in.readInt();
        this.sortBy = in.readInt();
        // Each list is created fresh before readList fills it, so a list that was null when
        // written comes back as an empty list, not null.
        this.bodyTypes = new ArrayList<Integer>();
        in.readList(this.bodyTypes, Integer.class.getClassLoader());
        this.relationships = new ArrayList<Integer>();
        in.readList(this.relationships, Integer.class.getClassLoader());
        this.sexualOrientations = new ArrayList<Integer>();
        in.readList(this.sexualOrientations, Integer.class.getClassLoader());
        this.showCouple = new ArrayList<Integer>();
        in.readList(this.showCouple, Integer.class.getClassLoader());
    }

    /**
     * Android uses this to rebuild the bean from a Parcel through the protected constructor.
     */
    public static final Parcelable.Creator<Filter4DiscoverBean> CREATOR = new Parcelable.Creator<Filter4DiscoverBean>() {
        @Override
        public Filter4DiscoverBean createFromParcel(Parcel source) {
            return new Filter4DiscoverBean(source);
        }

        @Override
        public Filter4DiscoverBean[] newArray(int size) {
            return new Filter4DiscoverBean[size];
        }
    };

    public int getAgeEnd() {
        return ageEnd;
    }

    public int getAgeStart() {
        return ageStart;
    }

    /**
     * Returns the same list object the bean holds, so changes a caller makes to it show up in this
     * bean and in its later JSON or Parcel output.
     */
    public List<Integer> getBodyTypes() {
        return bodyTypes;
    }

    public int getDistance() {
        return distance;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public int getMinHeight() {
        return minHeight;
    }

    public List<Integer> getRelationships() {
        return relationships;
    }

    public List<Integer> getSexualOrientations() {
        return sexualOrientations;
    }

    public List<Integer> getShowCouple() {
        return showCouple;
    }

    public int getSortBy() {
        return sortBy;
    }

    public void setAgeEnd(int ageEnd) {
        this.ageEnd = ageEnd;
    }

    public void setAgeStart(int ageStart) {
        this.ageStart = ageStart;
    }

    public void setBodyTypes(List<Integer> bodyTypes) {
        this.bodyTypes = bodyTypes;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    public void setRelationships(List<Integer> relationships) {
        this.relationships = relationships;
    }

    public void setSexualOrientations(List<Integer> sexualOrientations) {
        this.sexualOrientations = sexualOrientations;
    }

    public void setShowCouple(List<Integer> showCouple) {
        this.showCouple = showCouple;
    }

    public void setSortBy(int sortBy) {
        this.sortBy = sortBy;
    }
}
