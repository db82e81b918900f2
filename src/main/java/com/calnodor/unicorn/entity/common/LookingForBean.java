/*
 * Carries search preferences (a distance, an age range and two lists of integer codes) between
 * Android components as a Parcelable. writeToParcel and the protected Parcel constructor must
 * handle the fields in the same order: distance, minAge, maxAge, sexualOrientations, genders.
 * Parcel data has no field names, so a mismatch would shift values into the wrong fields. No range
 * check is made, so a minAge above maxAge survives a round trip unchanged.
 */
package com.calnodor.unicorn.entity.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class LookingForBean implements Parcelable {
    private float distance;
    private int minAge;
    private int maxAge;
    private List<Integer> sexualOrientations;
    private List<Integer> genders;

    public static final Creator<LookingForBean> CREATOR = new Creator<LookingForBean>() {
        @Override
        public LookingForBean createFromParcel(Parcel in) {
            return new LookingForBean(in);
        }

        @Override
        public LookingForBean[] newArray(int size) {
            return new LookingForBean[size];
        }
    };

    public LookingForBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(distance);
        dest.writeInt(minAge);
        dest.writeInt(maxAge);
        dest.writeList(this.sexualOrientations);
        dest.writeList(this.genders);
    }

    /**
     * Both lists are replaced with new ArrayLists before readList fills them, so an unparcelled
     * instance starts with non-null lists even though the setters accept null.
     */
    protected LookingForBean(Parcel in) {
        this.distance = in.readFloat();
        this.minAge = in.readInt();
        this.maxAge = in.readInt();
        this.sexualOrientations = new ArrayList<Integer>();
        in.readList(this.sexualOrientations, Integer.class.getClassLoader());
        this.genders = new ArrayList<Integer>();
        in.readList(this.genders, Integer.class.getClassLoader());
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public float getDistance() {
        return distance;
    }

    public int getMinAge() {
        return minAge;
    }

    public int getMaxAge() {
        return maxAge;
    }

    public List<Integer> getSexualOrientations() {
        return sexualOrientations;
    }

    public List<Integer> getGenders() {
        return genders;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setMinAge(int minAge) {
        this.minAge = minAge;
    }

    public void setMaxAge(int maxAge) {
        this.maxAge = maxAge;
    }

    public void setSexualOrientations(List<Integer> sexualOrientations) {
        this.sexualOrientations = sexualOrientations;
    }

    public void setGenders(List<Integer> genders) {
        this.genders = genders;
    }
}
