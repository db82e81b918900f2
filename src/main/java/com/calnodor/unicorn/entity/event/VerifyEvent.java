/*
 * Wraps one int status that is set at construction and can be changed later through setVerStatus.
 */
package com.calnodor.unicorn.entity.event;

public class VerifyEvent {
	private int verStatus;

	public VerifyEvent(int verStatus) {
		this.verStatus = verStatus;
	}

	public int getVerStatus() {
		return verStatus;
	}

	public void setVerStatus(int verStatus) {
		this.verStatus = verStatus;
	}
}
