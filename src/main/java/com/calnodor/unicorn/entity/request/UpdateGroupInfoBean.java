/*
 * Group-profile update request body with a description, a distance, an age range given by minAge
 * and maxAge, other members as strings and a list of integer preferences. The setters store values
 * as given, so minAge may exceed maxAge. The int fields are 0 and the lists null until set.
 */
package com.calnodor.unicorn.entity.request;

import java.util.List;

public class UpdateGroupInfoBean extends BaseRequest {

    private String description;
    private int distance;
    private int maxAge;
    private int minAge;
    private List<String> otherMembers;
    private List<Integer> sexualPreferences;

    public String getDescription() {
        return description;
    }

    public int getDistance() {
        return distance;
    }

    public int getMaxAge() {
        return maxAge;
    }

    public int getMinAge() {
        return minAge;
    }

    public List<String> getOtherMembers() {
        return otherMembers;
    }

    public List<Integer> getSexualPreferences() {
        return sexualPreferences;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setMaxAge(int maxAge) {
        this.maxAge = maxAge;
    }

    public void setMinAge(int minAge) {
        this.minAge = minAge;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show up in this
     * request.
     */
    public void setOtherMembers(List<String> otherMembers) {
        this.otherMembers = otherMembers;
    }

    public void setSexualPreferences(List<Integer> sexualPreferences) {
        this.sexualPreferences = sexualPreferences;
    }
}
