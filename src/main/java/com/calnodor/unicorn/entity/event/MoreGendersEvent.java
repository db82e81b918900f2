/*
 * Holds three strings, key, value and gender, all starting empty.
 */
package com.calnodor.unicorn.entity.event;

public class MoreGendersEvent {

    /**
     * All three strings start as empty rather than null, so getters return an empty string until
     * set; the setters can still store null.
     */
    private String key = "";
    private String value = "";
    private String gender = "";


    public String getGender() {
        return gender;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
