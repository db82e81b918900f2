/*
 * Holds a join_way code and a user id for a join request; both are primitives and read 0 until
 * set.
 */
package com.calnodor.unicorn.entity.request;

/**
 * 加入请求
 */
public class JoinRequest extends BaseRequest {

    private int join_way;
    private long uid;

    public int getJoin_way() {
        return join_way;
    }

    public long getUid() {
        return uid;
    }

    public void setJoin_way(int join_way) {
        this.join_way = join_way;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
