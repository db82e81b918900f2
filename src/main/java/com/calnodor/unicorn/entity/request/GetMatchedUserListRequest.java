/*
 * Holds paging values for fetching matched users, plus an isNew flag that stays null until set,
 * while page and pageSize are plain ints that default to 0.
 */
package com.calnodor.unicorn.entity.request;

public class GetMatchedUserListRequest extends BaseRequest {

    private Integer isNew;
    private int page;
    private int pageSize;

    public Integer getIsNew() {
        return isNew;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setIsNew(Integer isNew) {
        this.isNew = isNew;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
