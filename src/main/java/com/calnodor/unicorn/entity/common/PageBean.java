/*
 * Holds pagination data parsed from a JSON response with Gson: two string ids, page number and
 * size, a total count and an int more-results value. The static factory is the only parsing path,
 * and the plain getters and setters expose each field unchanged.
 */
package com.calnodor.unicorn.entity.common;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.calnodor.unicorn.app.UserSessionStore;

public class PageBean {

    /**
     * Stored as an int, so a numeric JSON value maps straight onto it; nothing in this class
     * interprets the number.
     */
    private int haveMore;
    private String lastId;
    private int page;
    private int pageSize;
    private String topId;
    private int total;

    /**
     * Returns null when UserSessionStore.isNullPlaceholder accepts the response, or when Gson
     * throws JsonSyntaxException, whose stack trace is printed and then swallowed. Otherwise it
     * returns the Gson-built instance, in which absent JSON keys leave ints at 0 and strings at
     * null.
     */
    public static PageBean createPageBean(String response) {
        PageBean pageBean = null;
        if (UserSessionStore.isNullPlaceholder(response)) {
            return pageBean;
        }

        Gson gson = new Gson();
        try {
            pageBean = gson.fromJson(response, new TypeToken<PageBean>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }


        return pageBean;
    }


    public int getHaveMore() {
        return haveMore;
    }

    public String getLastId() {
        return lastId;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getTopId() {
        return topId;
    }

    public int getTotal() {
        return total;
    }

    public void setHaveMore(int haveMore) {
        this.haveMore = haveMore;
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

    public void setTopId(String topId) {
        this.topId = topId;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
