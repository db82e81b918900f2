/*
 * Plain data holder for one user entry with two avatar fields, gender, id, location and an integer
 * state; it has no logic beyond getters and setters, and every field stays null or 0 until set.
 */
package com.calnodor.unicorn.entity.common;

/**
 * <p>
 * Discover Item
 */

public class DiscoverUserBean {
    private String avatar;

    private String avatar2;

    private String gender;

    private String id;

    private String location;

    /**
     * An int rather than an object, so it reads as 0, not null, when never set.
     */
    private int state;

    public String getAvatar() {
        return avatar;
    }

    public String getAvatar2() {
        return avatar2;
    }

    public String getGender() {
        return gender;
    }

    public String getId() {
        return id;
    }

    public String getLocation() {
        return location;
    }

    public int getState() {
        return state;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAvatar2(String avatar2) {
        this.avatar2 = avatar2;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setState(int state) {
        this.state = state;
    }
}
