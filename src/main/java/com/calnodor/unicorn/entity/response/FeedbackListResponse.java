/*
 * One page of feedback history: total is set separately from list, so list.size() need not match
 * it, and the list is stored by reference.
 */
package com.calnodor.unicorn.entity.response;

import java.util.List;

/**
 * 反馈历史记录响应参数
 *
 */
public class FeedbackListResponse {
    private int total;
    private List<FeedbackResponse> list;

    public List<FeedbackResponse> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<FeedbackResponse> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
