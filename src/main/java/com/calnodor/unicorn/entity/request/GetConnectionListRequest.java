package com.calnodor.unicorn.entity.request;

/**
 * One page of the connection (friend) list.
 */
public class GetConnectionListRequest extends BaseRequest {
    private Integer page;
    private Integer pageSize;

    public void setPage(Integer page) {
        this.page = page;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
