/*
 * Carries a group id, a user id and a join_way code for inviting a user into a group or applying
 * to join one; all three are primitives that read 0 until set.
 */
package com.calnodor.unicorn.entity.request;

public class InviteOrApplyJoinGroupRequest extends BaseRequest {

    private long gid;

    private int join_way;

    private long uid;

    public long getGid() {
        return gid;
    }

    public int getJoin_way() {
        return join_way;
    }

    public long getUid() {
        return uid;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }

    public void setJoin_way(int join_way) {
        this.join_way = join_way;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
