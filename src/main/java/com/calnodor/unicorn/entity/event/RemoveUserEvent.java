/*
 * Describes removing a user, identified by uid and imId, from one or more places that are packed
 * as bit flags in target. It also carries scan, gift and pop flags and an integer active value.
 * The static helpers do the bit arithmetic on plain ints, and addNewTarget applies it to this
 * instance.
 */
package com.calnodor.unicorn.entity.event;

public class RemoveUserEvent {

    /**
     * Each constant is a single bit, so they combine with OR; for example TARGET_ALL | TARGET_CHAT
     * = 0b1001 = 9.
     */
    public static final int TARGET_ALL = 0b1;
    public static final int TARGET_NEW_FRIENDS = 0b10;
    public static final int TARGET_DISCOVER = 0b100;
    public static final int TARGET_CHAT = 0b1000;


    private boolean mIsFromScan;
    private boolean isSendGift;
    /**
     * 0 means no target bit is set.
     */
    private int target = 0;
    private String uid;
    private String imId;
    /**
     * Starts at -1, apart from any value the setter stores.
     */
    private int active = -1;
    private boolean showMatchPop = false;

    /**
     * Bitwise OR, so adding a flag that is already present changes nothing: addTarget(0b0010,
     * 0b0010) returns 0b0010.
     */
    public static int addTarget(int target, int add) {

        return target | add;
    }

    /**
     * True if any bit of own is also in target, not all of them: hasTarget(0b0010, 0b1010) is
     * true. With own = 0 it always returns false.
     */
    public static boolean hasTarget(int target, int own) {

        return (target & own) != 0;
    }

    /**
     * Clears every bit of remove and keeps the rest: removeTarget(0b1011, 0b0010) gives 0b1001.
     */
    public static int removeTarget(int target, int remove) {

        return target & ~remove;
    }


    /**
     * Adds bits to this event's target without clearing existing ones; use setTarget to replace
     * the whole mask.
     */
    public void addNewTarget(int newTarget) {
        target = addTarget(target, newTarget);
    }

    public int getActive() {
        return active;
    }

    public String getImId() {
        return imId;
    }

    public int getTarget() {
        return target;
    }

    public String getUid() {
        return uid;
    }

    public boolean isFromScan() {
        return mIsFromScan;
    }

    public boolean isSendGift() {
        return isSendGift;
    }

    public boolean isShowMatchPop() {
        return showMatchPop;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public void setIsFromScan(boolean isFromScan) {
        mIsFromScan = isFromScan;
    }

    public void setSendGift(boolean sendGift) {
        isSendGift = sendGift;
    }

    public void setShowMatchPop(boolean showMatchPop) {
        this.showMatchPop = showMatchPop;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
