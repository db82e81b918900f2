/*
 * Holds a type code, a lastId cursor and a page size for fetching system messages; type and
 * pageSize are plain ints that default to 0, and lastId starts null.
 */
package com.calnodor.unicorn.entity.request;

/**
 * 系统消息
 */
public class NotificationSearchRequest extends BaseRequest {


    private int type;
    private String lastId;
    private int pageSize;

    public String getLastId() {
        return lastId;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getType() {
        return type;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setType(int type) {
        this.type = type;
    }
}
