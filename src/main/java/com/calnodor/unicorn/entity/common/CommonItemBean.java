/*
 * Mutable holder of one label string, one value string and three flags. The constructor sets
 * label, value and the checked flag, while hasArrow and isHideMyProfile start false and change
 * only through their setters. The hasArrow() getter has no is prefix, unlike the other two flag
 * getters.
 */
package com.calnodor.unicorn.entity.common;

//  通用的item展示类
public class CommonItemBean {

    private String label, value;
    private boolean hasArrow, isChecked, isHideMyProfile;

    public CommonItemBean(String label, String value, boolean isChecked) {
        this.label = label;
        this.value = value;
        this.isChecked = isChecked;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public boolean hasArrow() {
        return hasArrow;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isHideMyProfile() {
        return isHideMyProfile;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setHasArrow(boolean hasArrow) {
        this.hasArrow = hasArrow;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setHideMyProfile(boolean hideMyProfile) {
        isHideMyProfile = hideMyProfile;
    }

}
