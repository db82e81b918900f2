/*
 * Carries a text message together with an UpgradeInfoBean in one mutable holder; both fields stay
 * null until their setters are called.
 */
package com.calnodor.unicorn.entity.event;

import com.calnodor.unicorn.entity.common.UpgradeInfoBean;

public class UpgradeEvent {

	private String message;
	private UpgradeInfoBean mUpgradeInfoBean;

	public String getMessage() {
		return message;
	}

	public UpgradeInfoBean getUpgradeInfoBean() {
		return mUpgradeInfoBean;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setUpgradeInfoBean(UpgradeInfoBean upgradeInfoBean) {
		mUpgradeInfoBean = upgradeInfoBean;
	}
}
