/*
 * Wraps a single list of RelationshipWithOtherResponse items, stored and returned as the same
 * reference and null until set.
 */
package com.calnodor.unicorn.entity.response;

import java.util.List;

public class RelationshipWithOtherListResponse {

    private List<RelationshipWithOtherResponse> list;

    public List<RelationshipWithOtherResponse> getList() {
        return list;
    }

    public void setList(List<RelationshipWithOtherResponse> list) {
        this.list = list;
    }
}
