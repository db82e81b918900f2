/*
 * Holds a bio string, a BanMediasBean under the key banMedias and a list of question strings,
 * converted to and from JSON with Gson. createBanInfoBean returns null for empty input and for
 * JSON that throws, and removeBanMedias deletes a single media id from the avatar or audio list.
 * Its JSON and media handling match AppInfoBean except for the field name banMedias and the extra
 * bio.
 */
package com.calnodor.unicorn.entity.common;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import util.LogUtil;

import java.util.List;

public class BanInfoBean {

    public static final String BAN_BIO_DEF_FLAG = "BAN_BIO";

    private String bio;

    private BanMediasBean banMedias;
    private List<String> questions;

    // create, get json
    public static BanInfoBean createBanInfoBean(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        // Stays null when fromJson throws, after the stack trace is printed, so callers must
        // null-check the result.
        BanInfoBean abBean = null;
        try {
            abBean = new Gson().fromJson(jsonStr, BanInfoBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return abBean;
    }

    public static String getJsonStr(BanInfoBean abBean) {
        if (abBean == null) {
            return null;
        } else {
            return new Gson().toJson(abBean);
        }
    }

    // getter setter
    public BanMediasBean getBanMedias() {
        // Creates an empty holder on first use; removeBanMedias reads the field directly and
        // returns false while it is still null.
        if (banMedias == null) {
            banMedias = new BanMediasBean();
        }
        return banMedias;
    }

    public void setBanMedias(BanMediasBean banMedias) {
        this.banMedias = banMedias;
    }

    public List<String> getQuestions() {
        return questions;
    }

    public void setQuestions(List<String> questions) {
        this.questions = questions;
    }

    public boolean removeBanMedias(String missingMid) {

        boolean exist = false;

        if (banMedias == null || TextUtils.isEmpty(missingMid)) {
            return exist;
        }

        BanMediasBean bmBean = banMedias;
        List<String> avatar = bmBean.avatar, audio = bmBean.audio;

        // Removes only the first avatar match and breaks before the shifted indexes matter. Audio
        // is searched only if no avatar matched, so one call removes at most one id and reports
        // whether it did.
        if (avatar != null)
            for (int i = 0; i < avatar.size(); i++) {
                String mid = avatar.get(i);
                if (missingMid.equals(mid)) {
                    LogUtil.logMessage("移除照片被banned的媒体 mid=" + mid);
                    avatar.remove(i);
                    exist = true;
                    break;
                }
            }

        if (!exist && audio != null)
            for (int i = 0; i < audio.size(); i++) {
                String mid = audio.get(i);
                if (missingMid.equals(mid)) {
                    LogUtil.logMessage("移除声音被banned的媒体 mid=" + mid);
                    audio.remove(i);
                    exist = true;
                    break;
                }
            }

        return exist;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

}
