/*
 * Wraps one PushAlertJsonBean that is fixed at construction and has no accessor.
 */
package com.calnodor.unicorn.entity.im;

public class PushApsFieldJsonBean {

	private PushAlertJsonBean alert;

	public PushApsFieldJsonBean(PushAlertJsonBean alert) {
		this.alert = alert;
	}
}
