/*
 * Stores a user's uid, IM id, avatar, name, update time, active code, view_friend, gender and
 * channel URL as a Realm object, and uses Gson to convert lists of these beans to and from JSON.
 * updateAvatarAndNameBean merges a fresh copy into a stored one field by field and skips values
 * that count as absent. Every getter and setter goes through the matching realmGet$ or realmSet$
 * method of the implemented interface rather than the field, so a subclass that overrides those
 * methods sees every access.
 */
package com.calnodor.unicorn.entity.realm;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.calnodor.unicorn.app.UserSessionStore;

import util.LogUtil;

import io.realm.RealmObject;
import io.realm.com_calnodor_unicorn_entity_realm_AvatarAndNameBeanRealmProxyInterface;

import java.util.ArrayList;
import java.util.List;

public class AvatarAndNameBean extends RealmObject implements com_calnodor_unicorn_entity_realm_AvatarAndNameBeanRealmProxyInterface {
	/**
	 * The merge calls equals on the stored bean's uid, so that uid must be set first.
	 */
	private String uid;//用户的uid信息

	//im的id
	private String imId;
	//头像和姓名的信息
	private String avatar;
	private String name;
	//更新时间
	private long update_date;
	private int active_code;

	/**
	 * The constructor sets -1 to mark this as unset, so the merge skips it unless the incoming
	 * bean carries 0 or more.
	 */
	private int view_friend;
	private int gender;

	private String friend_channel_url;

	/**
	 * Gson uses this no-arg constructor, so JSON without view_friend produces -1 here instead of
	 * 0.
	 */
	public AvatarAndNameBean() {
		//设定默认值
		setView_friend(-1);
	}

	/**
	 * Input that UserSessionStore.isNullPlaceholder flags gives an empty list, and malformed JSON
	 * is printed and also gives the empty list. Otherwise the Gson result replaces the list, so a
	 * JSON null returns null rather than an empty list.
	 */
	public static List<AvatarAndNameBean> createAvatarAndNameBeanList(String json) {
		List<AvatarAndNameBean> list = new ArrayList<>();
		if (UserSessionStore.isNullPlaceholder(json)) return list;
		Gson gson = new Gson();
		try {
			// The anonymous TypeToken subclass keeps the element type List<AvatarAndNameBean>, so
			// Gson builds beans instead of maps.
			list = gson.fromJson(json, new TypeToken<List<AvatarAndNameBean>>() {
			}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * A null or empty list gives an empty string, and so does a serialization failure; otherwise
	 * the result is a JSON array of the beans.
	 */
	public static String getAvatarAndNameBeanListJsonStr(List<AvatarAndNameBean> list) {
		String str = "";
		if (list == null || list.size() == 0) return str;
		Gson gson = new Gson();
		try {
			str = gson.toJson(list);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * Copies from ocBean only the fields that hold a value: non-empty strings, update_date and
	 * gender above 0, and other int fields of 0 or more. realBean must have a non-null uid, and a uid mismatch logs
	 * and changes nothing.
	 */
	public static void updateAvatarAndNameBean(AvatarAndNameBean realBean, AvatarAndNameBean ocBean) {
		// A null on either side makes the call do nothing, with no log.
		if (realBean == null || ocBean == null) return;
		// A null uid on the incoming bean simply compares unequal, so the call logs and returns.
		if (!realBean.getUid().equals(ocBean.getUid())) {
			LogUtil.logMessage("[DB]id不一致不能更新！");
			return;
		}
		// All values are read first and then copied. For example, an incoming bean with name "",
		// update_date 0, gender 2, view_friend -1 and active_code 0 changes only gender and
		// active_code on the stored bean.
		String avatar = ocBean.getAvatar();
		String name = ocBean.getName();
		String imId = ocBean.getImId();

		long update_date = ocBean.getUpdate_date();
		int active_code = ocBean.getActive_code();
		int view_friend = ocBean.getView_friend();
		int gender = ocBean.getGender();
		String friend_channel_url = ocBean.getFriend_channel_url();
		// TextUtils.isEmpty treats null and "" alike, so this merge can never clear a stored
		// string.
		if (!TextUtils.isEmpty(avatar)) {
			realBean.setAvatar(avatar);
		}

		if (!TextUtils.isEmpty(name)) {
			realBean.setName(name);
		}

		if (!TextUtils.isEmpty(imId)) {
			realBean.setImId(imId);
		}

		// 0 counts as missing, so the merge can replace a timestamp but never clear it.
		if (update_date > 0) {
			realBean.setUpdate_date(update_date);
		}

		// Because gender has no -1 default, a fresh ocBean with gender unset carries 0, so 0
		// counts as absent and keeps the stored gender.
		if (gender > 0) {
			realBean.setGender(gender);
		}

		// A fresh bean carries -1 from its constructor and fails this test, so only an explicitly
		// set value replaces the stored one.
		if (view_friend >= 0) {
			realBean.setView_friend(view_friend);
		}

		if (!TextUtils.isEmpty(friend_channel_url)) {
			realBean.setFriend_channel_url(friend_channel_url);
		}

		// active_code 0 means offline, a real value, so unlike gender a 0 still overwrites.
		if (active_code >= 0) {
			realBean.setActive_code(active_code);
		}

	}

	public int getActive_code() {
		return realmGet$active_code();
	}

	public String getAvatar() {
		return realmGet$avatar();
	}

	public String getFriend_channel_url() {
		return realmGet$friend_channel_url();
	}

	public int getGender() {
		return realmGet$gender();
	}

	public String getImId() {
		return realmGet$imId();
	}

	public String getName() {
		return realmGet$name();
	}

	public String getUid() {
		return realmGet$uid();
	}

	public long getUpdate_date() {
		return realmGet$update_date();
	}

	public int getView_friend() {
		return realmGet$view_friend();
	}

	public void setActive_code(int active_code) {
		realmSet$active_code(active_code);
	}

	public void setAvatar(String avatar) {
		realmSet$avatar(avatar);
	}

	public void setFriend_channel_url(String friend_channel_url) {
		realmSet$friend_channel_url(friend_channel_url);
	}

	public void setGender(int gender) {
		realmSet$gender(gender);
	}

	public void setImId(String imId) {
		realmSet$imId(imId);
	}

	public void setUpdate_date(long update_date) {
		realmSet$update_date(update_date);
	}

	public void setName(String name) {
		realmSet$name(name);
	}

	public void setUid(String uid) {
		realmSet$uid(uid);
	}

	public void setView_friend(int view_friend) {
		realmSet$view_friend(view_friend);
	}

	@Override
	public String toString() {
		// Prints only uid, avatar and name; the other six fields are left out.
		return "AvatarAndNameBean{" +
						"uid='" + realmGet$uid() + '\'' +
						", avatar='" + realmGet$avatar() + '\'' +
						", name='" + realmGet$name() + '\'' +
						'}';
	}

	/**
	 * These interface methods are the only places that read or write the fields directly.
	 */
	@Override
	public String realmGet$uid() {
		return uid;
	}

	@Override
	public void realmSet$uid(String uid) {
		this.uid = uid;
	}

	@Override
	public String realmGet$imId() {
		return imId;
	}

	@Override
	public void realmSet$imId(String imId) {
		this.imId = imId;
	}

	@Override
	public String realmGet$avatar() {
		return avatar;
	}

	@Override
	public void realmSet$avatar(String avatar) {
		this.avatar = avatar;
	}

	@Override
	public String realmGet$name() {
		return name;
	}

	@Override
	public void realmSet$name(String name) {
		this.name = name;
	}

	@Override
	public long realmGet$update_date() {
		return update_date;
	}

	@Override
	public void realmSet$update_date(long update_date) {
		this.update_date = update_date;
	}

	@Override
	public int realmGet$active_code() {
		return active_code;
	}

	@Override
	public void realmSet$active_code(int active_code) {
		this.active_code = active_code;
	}

	@Override
	public int realmGet$view_friend() {
		return view_friend;
	}

	@Override
	public void realmSet$view_friend(int view_friend) {
		this.view_friend = view_friend;
	}

	@Override
	public int realmGet$gender() {
		return gender;
	}

	@Override
	public void realmSet$gender(int gender) {
		this.gender = gender;
	}

	@Override
	public String realmGet$friend_channel_url() {
		return friend_channel_url;
	}

	@Override
	public void realmSet$friend_channel_url(String friend_channel_url) {
		this.friend_channel_url = friend_channel_url;
	}
}
