/*
 * Complaint request body naming the reported party by uid, member and tid, with a reason, a
 * channel url and a report flag. All six fields are strings with no defaults, so unset values stay
 * null.
 */
package com.calnodor.unicorn.entity.request;

public class ReportRequest extends BaseRequest {

    private String reason;  //投诉原因
    private String blockUid; //被举报对象uid
    private String yxTid; //易讯tid
    private String blockMember; //投诉对象
    /**
     * The flag is held as a String, so its values are the text "1" or "2" rather than numbers, and
     * comparisons must use equals.
     */
    private String report; //  1  <!-- 1:投诉 2:不投诉 -->
    private String channelUrl; //投诉对象的通道


    public String getBlockMember() {
        return blockMember;
    }

    public String getBlockUid() {
        return blockUid;
    }

    public String getChannelUrl() {
        return channelUrl;
    }

    public String getReason() {
        return reason;
    }

    public String getReport() {
        return report;
    }

    public String getYxTid() {
        return yxTid;
    }

    public void setBlockMember(String blockMember) {
        this.blockMember = blockMember;
    }

    public void setBlockUid(String blockUid) {
        this.blockUid = blockUid;
    }

    public void setChannelUrl(String channelUrl) {
        this.channelUrl = channelUrl;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setReport(String report) {
        this.report = report;
    }

    public void setYxTid(String yxTid) {
        this.yxTid = yxTid;
    }
}
