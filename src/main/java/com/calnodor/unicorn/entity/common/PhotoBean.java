/*
 * Pairs a photo path with a selection flag; the constructors set either or both at creation, and
 * isSelect stays false when not given.
 */
package com.calnodor.unicorn.entity.common;

public class PhotoBean {

    private String path;
    private boolean isSelect;


    public PhotoBean() {
    }

    public PhotoBean(String path) {
        this.path = path;
    }

    public PhotoBean(String path, boolean isSelect) {
        this.path = path;
        this.isSelect = isSelect;
    }

    public String getPath() {
        return path;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
