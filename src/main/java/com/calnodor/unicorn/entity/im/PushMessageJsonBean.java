/*
 * Holds the PushNotificationJsonBean that FcmFieldV1JsonBean nests under its message field; it
 * starts null.
 */
package com.calnodor.unicorn.entity.im;

public class PushMessageJsonBean {

	private PushNotificationJsonBean notification;

	public PushNotificationJsonBean getNotification() {
		return notification;
	}

	public void setNotification(PushNotificationJsonBean notification) {
		this.notification = notification;
	}
}
