/*
 * Holds a selection count, the uid involved, and a flag for whether the selection came from
 * search.
 */
package com.calnodor.unicorn.entity.event;

public class SelectFriendCountChangeEvent {

    private boolean isSearchSelect;
    /**
     * Defaults to 0; the setter accepts any int, including negatives.
     */
    private int count;
    private String uid;

    public int getCount() {
        return count;
    }

    public String getUid() {
        return uid;
    }

    public boolean isSearchSelect() {
        return isSearchSelect;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSearchSelect(boolean searchSelect) {
        isSearchSelect = searchSelect;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
