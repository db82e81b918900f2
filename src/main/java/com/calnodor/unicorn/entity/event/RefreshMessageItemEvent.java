/*
 * Holds six string fields for a message list item, all given to the constructor; the class has no
 * no-argument constructor, so every instance starts with all six fields.
 */
package com.calnodor.unicorn.entity.event;

public class RefreshMessageItemEvent {

    private String imName;
    /**
     * Stored as strings, not numbers; the class does no parsing.
     */
    private String x;
    private String y;
    private String gender;
    private String headerImg;
    private String userLevel;

    /**
     * Every parameter is a String, so swapping two arguments still compiles; pass them in the
     * order imName, x, y, gender, headerImg, userLevel.
     */
    public RefreshMessageItemEvent(String imName, String x, String y, String gender, String headerImg, String userLevel) {
        this.imName = imName;
        this.x = x;
        this.y = y;
        this.gender = gender;
        this.headerImg = headerImg;
        this.userLevel = userLevel;
    }

    public String getGender() {
        return gender;
    }

    public String getHeaderImg() {
        return headerImg;
    }

    public String getImName() {
        return imName;
    }

    /**
     * Returned as a string, so any numeric comparison needs parsing by the caller.
     */
    public String getUserLevel() {
        return userLevel;
    }

    public String getX() {
        return x;
    }

    public String getY() {
        return y;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHeaderImg(String headerImg) {
        this.headerImg = headerImg;
    }

    public void setImName(String imName) {
        this.imName = imName;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public void setX(String x) {
        this.x = x;
    }

    public void setY(String y) {
        this.y = y;
    }
}
