/*
 * Holds an IM id, uid, name, avatar, an integer viewBlock and a ViewOperationBean for a user
 * update. Only the fields with setters can be filled from outside.
 */
package com.calnodor.unicorn.entity.event;

import com.calnodor.unicorn.entity.common.ViewOperationBean;

public class RefreshIMUserAvatarEvent {

    private String imId;
    private String avatar;

    private String name;

    private String uid;

    private int isBlock;
    /**
     * Stored as an int with no named values here; it defaults to 0.
     */
    private int viewBlock;
    /**
     * Null until setViewOperationBean is called.
     */
    private ViewOperationBean viewOperationBean;

    public String getAvatar() {
        return avatar;
    }

    public String getImId() {
        return imId;
    }

    public String getName() {
        return name;
    }

    public String getUid() {
        return uid;
    }

    public int getViewBlock() {
        return viewBlock;
    }

    public ViewOperationBean getViewOperationBean() {
        return viewOperationBean;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setViewBlock(int viewBlock) {
        this.viewBlock = viewBlock;
    }

    public void setViewOperationBean(ViewOperationBean viewOperationBean) {
        this.viewOperationBean = viewOperationBean;
    }
}
