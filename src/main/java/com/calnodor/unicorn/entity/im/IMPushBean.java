/*
 * Holds the text and extra payload map for an IM push and builds that payload. createPushPayload
 * puts three entries into a new HashMap: an apsField JSON object whose mutable-content is the
 * string "1", plus im_name and imgUrl. Null arguments are kept as null values.
 */
package com.calnodor.unicorn.entity.im;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * <h1>IM推送参数</h1>
 * <p>
 * private String pushContent;//推送内容
 * private Map<String, Object> pushPayload;//附加字段
 */
public class IMPushBean {

	private String pushContent;
	private Map<String, Object> pushPayload;

	/**
	 * apsField 中的 mutable-content 标识推送是一个可扩展的推送
	 */
	public static Map<String, Object> createPushPayload(String im_name, String imgUrl) {
		// A new map on every call, so a caller can add keys without touching other payloads.
		Map<String, Object> pushPayload = new HashMap<>();
		JsonObject aps = new JsonObject();
		aps.addProperty("mutable-content", "1");
		pushPayload.put("apsField", aps);
		pushPayload.put("im_name", im_name);
		pushPayload.put("imgUrl", imgUrl);
		return pushPayload;
	}

	public String getPushContent() {
		return pushContent;
	}

	public Map<String, Object> getPushPayload() {
		return pushPayload;
	}

	public void setPushContent(String pushContent) {
		this.pushContent = pushContent;
	}

	public void setPushPayload(Map<String, Object> pushPayload) {
		this.pushPayload = pushPayload;
	}
}
