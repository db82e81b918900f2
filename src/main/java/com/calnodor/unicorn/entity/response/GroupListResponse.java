/*
 * One page of groups: total is set independently of list, so list.size() may differ from it, and
 * setList keeps the passed list itself.
 */
package com.calnodor.unicorn.entity.response;

import com.calnodor.unicorn.entity.common.GroupInfoBean;

import java.util.List;

/**
 * 群组列表响应结构
 *
 */
public class GroupListResponse {
    private int total;
    private List<GroupInfoBean> list;

    public List<GroupInfoBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<GroupInfoBean> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
