/*
 * Turns an IM recent contact's extension map into a typed bean and carries that bean across
 * Android Parcels. getExtension(RecentContact) takes the contact's map and hands it to
 * getExtension(Map), which reads type, mute, memberList, name, instantChat and giftType, uses
 * defaults for missing keys, and returns null when a cast fails. The Parcel constructor and
 * writeToParcel must handle the seven fields in the same order.
 */
package com.calnodor.unicorn.entity.im;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.Map;

/**
 * <h1>IM extension content</h1>
 */
public class IMExtensionBean implements Parcelable {

  private int type;
  private int mute;
  /**
   * Kept as one raw string exactly as it appears in the map; it is not split here.
   */
  private String memberList;
  private String name;
  /**
   * getExtension never reads this field, so it stays 0 unless setHide is called, but it still
   * travels through the Parcel.
   */
  private int hide;
  /**
   * -1 marks the value as not given; getExtension replaces it only with 0 or more.
   */
  private int instantChat = -1;
  /**
   * Stays -1 when the map has no giftType key.
   */
  private int giftType = -1;

  public IMExtensionBean() {

  }

  /**
   * Returns null for a null contact; otherwise it returns whatever the map overload gives for the
   * contact's extension, which is null when that extension is null.
   */
  public static IMExtensionBean getExtension(RecentContact recent) {
    if (recent == null) return null;
    Map<String, Object> map = recent.getExtension();
    return getExtension(map);
  }

  /**
   * Missing keys fall back to defaults: type 1, mute 0, empty strings for memberList and name, and
   * -1 for instantChat and giftType through the bean's own initial values. A value of the wrong
   * Java type throws ClassCastException, and the catch turns that into a null result.
   */
  public static IMExtensionBean getExtension(Map<String, Object> extJson) {
    if (extJson == null) return null;
    try {
      Integer mute = 0;
      String memberList = "";
      String name = "";
      Integer type = 1;
      Integer instantChat = -1;
      Integer giftType;
      // Each cast expects this exact boxed type; for example, a Long stored under type throws, and
      // the whole method returns null.
      if (extJson.get("type") != null) {
        type = (Integer) extJson.get("type");
      }

      if (extJson.get("mute") != null) {
        mute = (Integer) extJson.get("mute");
      }

      if (extJson.get("memberList") != null) {
        memberList = (String) extJson.get("memberList");
      }

      if (extJson.get("name") != null) {
        name = (String) extJson.get("name");
      }

      if (extJson.get("instantChat") != null) {
        Object instantChatObj = extJson.get("instantChat");
        // instantChat may arrive either as a String or as an Integer
        if (instantChatObj instanceof String) {
          String temp = (String) extJson.get("instantChat");
          // Only the strings "0" and "1" map to values. Any other string gives -1, which the later
          // >= 0 check skips, so the bean keeps its -1.
          if ("0".equals(temp)) {
            instantChat = 0;
          } else if ("1".equals(temp)) {
            instantChat = 1;
          } else {
            instantChat = -1;
          }
        } else if (instantChatObj instanceof Integer) {
          instantChat = (Integer) extJson.get("instantChat");
        }

      }

      if (extJson.get("giftType") != null) {
        giftType = (Integer) extJson.get("giftType");
      }else{
        giftType=null;
      }

      IMExtensionBean myBean = new IMExtensionBean();
      myBean.setMemberList(memberList);
      if (mute != null) {
        myBean.setMute(mute);
      }
      if (type != null) {
        myBean.setType(type);
      }
      // Negative values are dropped, so the field keeps -1. For example, "1" becomes 1 and is
      // stored, while an Integer -5 is skipped.
      if (instantChat != null && instantChat >= 0) {
        myBean.setInstantChat(instantChat);
      }

      if(giftType!=null){
        myBean.setGiftType(giftType);
      }
      myBean.setName(name);
      return myBean;
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Reads the fields in exactly the order writeToParcel writes them; changing the order on either
   * side would shift values into the wrong fields.
   */
  protected IMExtensionBean(Parcel in) {
    type = in.readInt();
    mute = in.readInt();
    memberList = in.readString();
    name = in.readString();
    hide = in.readInt();
    instantChat = in.readInt();
    giftType = in.readInt();
  }

  /**
   * Android uses this to rebuild instances from a Parcel through the protected constructor and to
   * allocate typed arrays.
   */
  public static final Creator<IMExtensionBean> CREATOR = new Creator<IMExtensionBean>() {
    @Override
    public IMExtensionBean createFromParcel(Parcel in) {
      return new IMExtensionBean(in);
    }

    @Override
    public IMExtensionBean[] newArray(int size) {
      return new IMExtensionBean[size];
    }
  };

  @Override
  public int describeContents() {
    // 0 declares that the parcel holds no file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The order must match the Parcel constructor: type, mute, memberList, name, hide,
    // instantChat, giftType.
    dest.writeInt(type);
    dest.writeInt(mute);
    dest.writeString(memberList);
    dest.writeString(name);
    dest.writeInt(hide);
    dest.writeInt(instantChat);
    dest.writeInt(giftType);
  }

  public int getGiftType() {
    return giftType;
  }

  public void setGiftType(int giftType) {
    this.giftType = giftType;
  }

  public int getHide() {
    return hide;
  }

  public int getInstantChat() {
    return instantChat;
  }

  public String getMemberList() {
    return memberList;
  }

  public int getMute() {
    return mute;
  }

  public String getName() {
    return name;
  }

  public int getType() {
    return type;
  }

  public void setHide(int hide) {
    this.hide = hide;
  }

  public void setInstantChat(int instantChat) {
    this.instantChat = instantChat;
  }

  public void setMemberList(String memberList) {
    this.memberList = memberList;
  }

  public void setMute(int mute) {
    this.mute = mute;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setType(int type) {
    this.type = type;
  }
}
