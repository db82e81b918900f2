package com.calnodor.unicorn.entity.event;

import com.calnodor.unicorn.entity.common.FilterLocationValueBean;

/**
 * Result of saving a filter. type tells which filter; travel is the travel location when set.
 */
public class FilterUpdateEvent {
    private boolean success;
    private int type;
    private FilterLocationValueBean travel;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public FilterLocationValueBean getTravel() {
        return travel;
    }

    public void setTravel(FilterLocationValueBean travel) {
        this.travel = travel;
    }
}
