package com.calnodor.unicorn.entity.event;

/**
 * Has no fields. Asks the host screen to show the boost tip.
 */
public class ShowBoostTipEvent {
}
