/*
 * Stores per-contact extension info (type, mute, name and member list) keyed by id as a Realm
 * object, with a merge that copies a fresh copy into a stored one. updateIMRecentContactExInfoBean
 * needs non-null beans with matching ids. It then overwrites type and mute unconditionally, but
 * changes name and memberList only when the incoming value is non-empty. As in AvatarAndNameBean,
 * the accessors go through the realmGet$ and realmSet$ interface methods.
 */
package com.calnodor.unicorn.entity.realm;

import android.text.TextUtils;

import util.LogUtil;

import io.realm.RealmObject;
import io.realm.com_calnodor_unicorn_entity_realm_IMRecentContactExInfoBeanRealmProxyInterface;

public class IMRecentContactExInfoBean extends RealmObject implements com_calnodor_unicorn_entity_realm_IMRecentContactExInfoBeanRealmProxyInterface {

	/**
	 * The merge compares ids with equals on the stored bean, so that bean's id must be non-null; a
	 * mismatch logs and changes nothing.
	 */
	private String id;

	private int type;
	private int mute;
	private String name;
	private String memberList;

	/**
	 * 满足条件才更新
	 */
	public static void updateIMRecentContactExInfoBean(IMRecentContactExInfoBean realBean, IMRecentContactExInfoBean ocBean) {
		if (realBean == null || ocBean == null) return;
		if (!realBean.getId().equals(ocBean.getId())) {
			LogUtil.logMessage("[DB]id不一致不能更新！");
			return;
		}
		// type and mute have no unset marker, so an incoming 0 replaces the stored value; for
		// example, stored mute 1 and incoming mute 0 leaves mute at 0.
		int type = ocBean.getType();
		int mute = ocBean.getMute();
		String memberList = ocBean.getMemberList();
		String name = ocBean.getName();
		realBean.setType(type);
		realBean.setMute(mute);
		// A null or empty name or member list keeps the stored value, so this merge cannot clear
		// either field.
		if (!TextUtils.isEmpty(name)) {
			realBean.setName(name);
		}
		if (!TextUtils.isEmpty(memberList)) {
			realBean.setMemberList(memberList);
		}
	}

	public String getId() {
		return realmGet$id();
	}

	public void setId(String id) {
		realmSet$id(id);
	}

	public int getType() {
		return realmGet$type();
	}

	public void setType(int type) {
		realmSet$type(type);
	}

	public int getMute() {
		return realmGet$mute();
	}

	public void setMute(int mute) {
		realmSet$mute(mute);
	}

	public String getName() {
		return realmGet$name();
	}

	public void setName(String name) {
		realmSet$name(name);
	}

	public String getMemberList() {
		return realmGet$memberList();
	}

	public void setMemberList(String memberList) {
		realmSet$memberList(memberList);
	}

	@Override
	public String toString() {
		// Includes every field, unlike the shorter toString in AvatarAndNameBean.
		return "IMRecentContactExInfoBean{" +
						"id='" + realmGet$id() + '\'' +
						", type=" + realmGet$type() +
						", mute=" + realmGet$mute() +
						", name='" + realmGet$name() + '\'' +
						", memberList='" + realmGet$memberList() + '\'' +
						'}';
	}

	@Override
	public String realmGet$id() {
		return id;
	}

	@Override
	public void realmSet$id(String id) {
		this.id = id;
	}

	@Override
	public int realmGet$type() {
		return type;
	}

	@Override
	public void realmSet$type(int type) {
		this.type = type;
	}

	@Override
	public int realmGet$mute() {
		return mute;
	}

	@Override
	public void realmSet$mute(int mute) {
		this.mute = mute;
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
	public String realmGet$memberList() {
		return memberList;
	}

	@Override
	public void realmSet$memberList(String memberList) {
		this.memberList = memberList;
	}
}
