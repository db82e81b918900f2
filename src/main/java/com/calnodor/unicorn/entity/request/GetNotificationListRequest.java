/*
 * Holds page, pageSize and a lastId cursor string for fetching notifications.
 */
package com.calnodor.unicorn.entity.request;

public class GetNotificationListRequest extends BaseRequest {

    private Integer page;
    private Integer pageSize;

    private String lastId;

    public String getLastId() {
        return lastId;
    }

    /**
     * The int getters unbox page and pageSize, so each must be set first; a null field throws
     * NullPointerException.
     */
    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
