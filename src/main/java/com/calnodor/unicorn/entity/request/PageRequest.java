/*
 * Holds generic paging values: an isNew flag, a lastId cursor, a page number and a page size, all
 * null until set.
 */
package com.calnodor.unicorn.entity.request;

/**
 * 分页请求
 */
public class PageRequest extends BaseRequest {

    private Integer isNew;

    private String lastId;
    private Integer page;

    private Integer pageSize;

    public Integer getIsNew() {
        return isNew;
    }

    public String getLastId() {
        return lastId;
    }

    /**
     * getPage and getPageSize unbox their Integer fields, and the setters accept null, so a page
     * or size left null throws NullPointerException here.
     */
    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setIsNew(Integer isNew) {
        this.isNew = isNew;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
