/*
 * Reports a screenshot taken in a chat, carrying an isTeam flag, a type code and the yxTid string;
 * the ints default to 0 and yxTid to null.
 */
package com.calnodor.unicorn.entity.request;

/**
 * im发送截屏
 */
public class IMReportScreenshotRequest extends BaseRequest {

    private int isTeam;
    private int type;
    private String yxTid;

    public int getIsTeam() {
        return isTeam;
    }

    public int getType() {
        return type;
    }

    public String getYxTid() {
        return yxTid;
    }

    public void setIsTeam(int isTeam) {
        this.isTeam = isTeam;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setYxTid(String yxTid) {
        this.yxTid = yxTid;
    }
}
