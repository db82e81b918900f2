package com.calnodor.unicorn.entity.common;

/**
 * A profile tag: icon resource (0 for none) and text.
 */
public class ProfileItemLabelBean {
    private int icon;
    private String value;

    public ProfileItemLabelBean(int icon, String value) {
        this.icon = icon;
        this.value = value;
    }

    public int getIcon() {
        return icon;
    }

    public String getValue() {
        return value;
    }
}
