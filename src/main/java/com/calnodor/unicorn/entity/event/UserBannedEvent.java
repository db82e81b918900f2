/*
 * Holds a single banned flag, which is false until setBanned changes it.
 */
package com.calnodor.unicorn.entity.event;

public class UserBannedEvent {

	private boolean isBanned;

	public boolean isBanned() {
		return isBanned;
	}

	public void setBanned(boolean banned) {
		isBanned = banned;
	}
}
