/*
 * Holds one forbid flag, which stays false until setForbid changes it.
 */
package com.calnodor.unicorn.entity.event;

/**
 * 封IP的事件
 */
public class UserIPForbidEvent {

	private boolean isForbid;

	public boolean isForbid() {
		return isForbid;
	}

	public void setForbid(boolean forbid) {
		isForbid = forbid;
	}
}
