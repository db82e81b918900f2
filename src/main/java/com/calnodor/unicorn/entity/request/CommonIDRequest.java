/*
 * Gathers optional id values for many kinds of calls. Only fields that have been set and are
 * non-empty become parameters, each named after its field, so one class can serve requests that
 * need different subsets.
 */
package com.calnodor.unicorn.entity.request;

import java.util.List;

public class CommonIDRequest extends BaseRequest {

    private String aid;
    private String imId;
    /**
     * List fields are sent as their toString text, such as [a, b] for an ArrayList holding a and
     * b, and an empty list is still sent.
     */
    private List<String> ids;
    private List<String> imIds;
    private String otherMember;
    /**
     * Renaming any of these fields changes the parameter key that getParams sends, since the key
     * is the field name.
     */
    private String id;
    private String uid;
    private String simple;
    private String gid;
    private String seekingId;
    private String noticeId;

    public String getAid() {
        return aid;
    }

    public String getImId() {
        return imId;
    }

    public String getOtherMember() {
        return otherMember;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public void setOtherMember(String otherMember) {
        this.otherMember = otherMember;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public void setIds(List<String> ids) {
        this.ids = ids;
    }

    public List<String> getIds() {
        return ids;
    }

    public void setImIds(List<String> imIds) {
        this.imIds = imIds;
    }

    public List<String> getImIds() {
        return imIds;
    }

    public void setSimple(String simple) {
        this.simple = simple;
    }

    public String getSimple() {
        return simple;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getGid() {
        return gid;
    }

    public String getSeekingId() {
        return seekingId;
    }

    public void setSeekingId(String seekingId) {
        this.seekingId = seekingId;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }
}
