/*
 * Pairs a total count with a list of user-info entries. Both are set independently, so nothing
 * here makes the list size match total.
 */
package com.calnodor.unicorn.entity.response;

import java.util.List;

public class UserListResponse {

    private int total;

    private List<UserInfoResponse> list;

    public List<UserInfoResponse> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<UserInfoResponse> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
