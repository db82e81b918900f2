/*
 * Holds one PushMessageJsonBean under the field name message; the constructor fixes it, and there
 * is no getter or setter.
 */
package com.calnodor.unicorn.entity.im;

/**
 * V1 在data层需要填一层message字段, 然后其余的所有字段将放到message的子层
 */
public class FcmFieldV1JsonBean {
	private PushMessageJsonBean message;

	public FcmFieldV1JsonBean(PushMessageJsonBean message) {
		this.message = message;
	}
}
