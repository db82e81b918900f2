/*
 * A block-list page request whose boxed fields stay null until they are set.
 */
package com.calnodor.unicorn.entity.request;

/**
 * One page of the block list.
 */
public class GetBlockListRequest extends BaseRequest {
    private Integer page;
    private Integer pageSize;

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Unboxes page, so setPage must run first; a null page would throw NullPointerException.
     */
    public int getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }
}
