/*
 * Holds a duration, an offline flag and the page_number and page_size paging values; all four are
 * ints that read 0 until set.
 */
package com.calnodor.unicorn.entity.request;

public class PageWithDurationRequest extends BaseRequest {


    private int duration;
    private int offline;

    private int page_number;
    private int page_size;

    public int getDuration() {
        return duration;
    }

    public int getOffline() {
        return offline;
    }

    public int getPage_number() {
        return page_number;
    }

    public int getPage_size() {
        return page_size;
    }


    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * The parameter is_offline_mode is stored in the offline field, which getOffline returns.
     */
    public void setOffline(int is_offline_mode) {
        this.offline = is_offline_mode;
    }

    public void setPage_number(int page_number) {
        this.page_number = page_number;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }
}
