/*
 * Pairs a total count with a list of report entries. The setters store each one independently, so
 * the list length and total are never checked against each other.
 */
package com.calnodor.unicorn.entity.response;

import java.util.List;

public class ReportListResponse {

    private int total;

    private List<ReportResponse> list;

    public List<ReportResponse> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<ReportResponse> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
