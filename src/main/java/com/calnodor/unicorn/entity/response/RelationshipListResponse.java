/*
 * Wraps a total count and a list of relationship records. The two are set separately and nothing
 * here keeps them in step, so the list size need not equal total.
 */
package com.calnodor.unicorn.entity.response;

import java.util.List;

public class RelationshipListResponse {

    private int total;

    private List<RelationshipInfoResponse> list;

    public List<RelationshipInfoResponse> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<RelationshipInfoResponse> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
