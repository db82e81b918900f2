package com.calnodor.unicorn.entity.event;

/**
 * The number of friends shown in a friend list. filter is true when the count is of a filtered
 * (searched) list.
 */
public class GetFriendCountSuccessEvent {
    private int count;
    private boolean filter;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isFilter() {
        return filter;
    }

    public void setFilter(boolean filter) {
        this.filter = filter;
    }
}
