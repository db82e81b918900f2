/*
 * Holds a set of filter values (age and height ranges, distance, sort order, verify status,
 * several Integer code lists and two FilterLocationValueBean locations) and lets Android carry
 * them between components as a Parcelable. Callers fill it through the setters. writeToParcel
 * flattens the fields in one fixed order, and the protected Parcel constructor, reached through
 * CREATOR, reads them back in that same order. Setters store the given objects and getters return
 * them directly, so a list passed in is shared with the caller rather than copied.
 */
package com.calnodor.unicorn.entity.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.calnodor.unicorn.entity.common.FilterLocationValueBean;

import java.util.ArrayList;
import java.util.List;

public class FilterUpdateRequest extends BaseRequest implements Parcelable {

    /**
     * The boxed Integer fields stay null until a setter is called, and writeValue/readValue carry
     * that null across a parcel round trip instead of turning it into 0.
     */
    private Integer ageEnd;
    private Integer ageStart;
    /**
     * A list left null is written as null but read back as an empty ArrayList, because the
     * constructor creates each list before filling it.
     */
    private List<Integer> bodyTypes;
    private Integer distance;
    private List<Integer> genders;
    /**
     * location and travel share the FilterLocationValueBean type and are parceled as the last two
     * entries, travel first.
     */
    private FilterLocationValueBean location;

    private Integer maxHeight;

    private Integer minHeight;
    private Integer maxHeightHP;
    private Integer minHeightHP;
    private List<Integer> relationships;
    private List<Integer> sexualOrientations;
    private List<Integer> showCouple;
    private Integer sortBy;
    private FilterLocationValueBean travel;
    private Integer verifyStatus;


    /**
     * CREATOR is the static field Android looks up to rebuild the object from a Parcel;
     * createFromParcel delegates to the protected constructor, and newArray returns an array of
     * nulls of the requested size.
     */
    public static final Creator<FilterUpdateRequest> CREATOR = new Creator<FilterUpdateRequest>() {
        @Override
        public FilterUpdateRequest createFromParcel(Parcel in) {
            return new FilterUpdateRequest(in);
        }

        @Override
        public FilterUpdateRequest[] newArray(int size) {
            return new FilterUpdateRequest[size];
        }
    };

    public FilterUpdateRequest() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: eight Integer values, five lists,
     * verifyStatus, then travel and location. Adding or moving a field in one method without the
     * other shifts every later read onto the wrong value.
     */
    protected FilterUpdateRequest(Parcel in) {
        ageEnd = (Integer) in.readValue(Integer.class.getClassLoader());
        ageStart = (Integer) in.readValue(Integer.class.getClassLoader());
        distance = (Integer) in.readValue(Integer.class.getClassLoader());
        maxHeight = (Integer) in.readValue(Integer.class.getClassLoader());
        minHeight = (Integer) in.readValue(Integer.class.getClassLoader());
        maxHeightHP = (Integer) in.readValue(Integer.class.getClassLoader());
        minHeightHP = (Integer) in.readValue(Integer.class.getClassLoader());
        sortBy = (Integer) in.readValue(Integer.class.getClassLoader());
        // Each list is created fresh before readList fills it, so after unparceling every list
        // field is a non-null ArrayList, and it is empty when an empty or null list was written.
        bodyTypes = new ArrayList<Integer>();
        in.readList(bodyTypes, Integer.class.getClassLoader());
        relationships = new ArrayList<Integer>();
        in.readList(relationships, Integer.class.getClassLoader());
        sexualOrientations = new ArrayList<Integer>();
        in.readList(sexualOrientations, Integer.class.getClassLoader());
        showCouple = new ArrayList<Integer>();
        in.readList(showCouple, Integer.class.getClassLoader());
        genders = new ArrayList<Integer>();
        in.readList(genders, Integer.class.getClassLoader());
        verifyStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        // A null written by writeParcelable comes back as null here.
        travel = (FilterLocationValueBean) in.readParcelable(FilterLocationValueBean.class.getClassLoader());
        location = (FilterLocationValueBean) in.readParcelable(FilterLocationValueBean.class.getClassLoader());
    }

    public Integer getAgeEnd() {
        return ageEnd;
    }

    public void setAgeEnd(Integer ageEnd) {
        this.ageEnd = ageEnd;
    }

    public Integer getAgeStart() {
        return ageStart;
    }

    public List<Integer> getBodyTypes() {
        return bodyTypes;
    }

    public Integer getDistance() {
        return distance;
    }

    /**
     * getGender and getGenders are two names for the same genders list; likewise setGender and
     * setGenders both replace it.
     */
    public List<Integer> getGender() {
        return genders;
    }

    public List<Integer> getGenders() {
        return genders;
    }

    public FilterLocationValueBean getLocation() {
        return location;
    }

    public Integer getMaxHeight() {
        return maxHeight;
    }

    public Integer getMaxHeightHP() {
        return maxHeightHP;
    }

    public Integer getMinHeight() {
        return minHeight;
    }

    public Integer getMinHeightHP() {
        return minHeightHP;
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

    public Integer getSortBy() {
        return sortBy;
    }

    public FilterLocationValueBean getTravel() {
        return travel;
    }

    public Integer getVerifyStatus() {
        return verifyStatus;
    }

    public void setAgeStart(Integer ageStart) {
        this.ageStart = ageStart;
    }

    public void setBodyTypes(List<Integer> bodyTypes) {
        this.bodyTypes = bodyTypes;
    }

    public void setDistance(Integer distance) {
        this.distance = distance;
    }

    public void setGender(List<Integer> genders) {
        this.genders = genders;
    }

    public void setGenders(List<Integer> genders) {
        this.genders = genders;
    }

    public void setLocation(FilterLocationValueBean location) {
        this.location = location;
    }

    public void setMaxHeight(Integer maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setMaxHeightHP(Integer maxHeightHP) {
        this.maxHeightHP = maxHeightHP;
    }

    public void setMinHeight(Integer minHeight) {
        this.minHeight = minHeight;
    }

    public void setMinHeightHP(Integer minHeightHP) {
        this.minHeightHP = minHeightHP;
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

    public void setSortBy(Integer sortBy) {
        this.sortBy = sortBy;
    }

    public void setTravel(FilterLocationValueBean travel) {
        this.travel = travel;
    }

    public void setVerifyStatus(Integer verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each Integer with its type, which lets readValue tell a null apart from
        // a number.
        dest.writeValue(ageEnd);
        dest.writeValue(ageStart);
        dest.writeValue(distance);
        dest.writeValue(maxHeight);
        dest.writeValue(minHeight);
        dest.writeValue(maxHeightHP);
        dest.writeValue(minHeightHP);
        dest.writeValue(sortBy);
        // writeList writes each element through writeValue and keeps the element order within each
        // list.
        dest.writeList(bodyTypes);
        dest.writeList(relationships);
        dest.writeList(sexualOrientations);
        dest.writeList(showCouple);
        dest.writeList(genders);
        dest.writeValue(verifyStatus);
        // flags is passed on so the nested FilterLocationValueBean objects are written with the
        // same write flags.
        dest.writeParcelable(travel, flags);
        dest.writeParcelable(location, flags);
    }
}
