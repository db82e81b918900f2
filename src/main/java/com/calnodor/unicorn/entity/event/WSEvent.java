/*
 * Bundles an int type, a text message and a WebSocketMessageBean.ActionBean into one mutable
 * holder with plain getters and setters. Each field keeps its default of 0 or null until it is
 * set.
 */
package com.calnodor.unicorn.entity.event;

import com.calnodor.unicorn.entity.ws.WebSocketMessageBean;

public class WSEvent {

	//这个消息的类型
	private int type;
	//消息的具体内容
	private String message;
	//操作消息的具体属性
	private WebSocketMessageBean.ActionBean data;

	public WebSocketMessageBean.ActionBean getData() {
		return data;
	}

	public String getMessage() {
		return message;
	}

	public int getType() {
		return type;
	}

	public void setData(WebSocketMessageBean.ActionBean data) {
		this.data = data;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setType(int type) {
		this.type = type;
	}
}
