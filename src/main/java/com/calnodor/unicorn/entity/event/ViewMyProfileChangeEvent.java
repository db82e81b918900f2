/*
 * Holds one LabelBean reference, null until setLabelBean stores it; the getter returns that same
 * object.
 */
package com.calnodor.unicorn.entity.event;

import com.calnodor.unicorn.entity.common.LabelBean;

public class ViewMyProfileChangeEvent {

	private LabelBean labelBean;

	public LabelBean getLabelBean() {
		return labelBean;
	}

	public void setLabelBean(LabelBean labelBean) {
		this.labelBean = labelBean;
	}
}
