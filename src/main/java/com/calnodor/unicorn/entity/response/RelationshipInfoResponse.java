/*
 * Describes one relationship record between an organizer and a partner, each given as a long id
 * plus a nested user-info object. It also carries status, type and join-way codes and the created
 * and updated strings. The field names keep their underscore form, which the accessor names
 * follow. The only logic, getOtherUserInfo, reads the logged-in member id from UserSessionStore
 * and picks the detail object for the other side, so its answer depends on the session state at
 * call time.
 */
package com.calnodor.unicorn.entity.response;

import com.calnodor.unicorn.app.UserSessionStore;

public class RelationshipInfoResponse {

    /**
     * organizer is the only id compared against the session member id. The detail objects are
     * returned as stored and stay null if never set.
     */
    private long organizer;
    private UserInfoResponse organizer_detail;
    private long partner;
    private UserInfoResponse partner_detail;
    private int status;
    private String created_at;
    private String id;
    private int join_way;
    private int type;
    private String updated_at;

    // 返回关系中对方的用户信息
    public UserInfoResponse getOtherUserInfo() {
        // 自己不是发起者，那么对方是发起者
        if (UserSessionStore.getUserMemberIdAsLong() != organizer) {
            // Example: with session member id 7 and organizer 9, the ids differ and
            // organizer_detail comes back; with organizer 7, partner_detail does. partner is never
            // compared, so a record where the member is on neither side still yields
            // organizer_detail.
            return organizer_detail;
        }
        // 否则自己是发起者，对方是伙伴
        return partner_detail;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getId() {
        return id;
    }

    public int getJoin_way() {
        return join_way;
    }

    public long getOrganizer() {
        return organizer;
    }

    public UserInfoResponse getOrganizer_detail() {
        return organizer_detail;
    }

    public long getPartner() {
        return partner;
    }

    public UserInfoResponse getPartner_detail() {
        return partner_detail;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJoin_way(int join_way) {
        this.join_way = join_way;
    }

    public void setOrganizer(long organizer) {
        this.organizer = organizer;
    }

    public void setOrganizer_detail(UserInfoResponse organizer_detail) {
        this.organizer_detail = organizer_detail;
    }

    public void setPartner(long partner) {
        this.partner = partner;
    }

    public void setPartner_detail(UserInfoResponse partner_detail) {
        this.partner_detail = partner_detail;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
