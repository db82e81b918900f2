/*
 * Holds a photo entry made of an avatar string, a media id and a banned flag. Its natural ordering
 * puts entries with a non-empty avatar before entries with an empty one.
 */
package com.calnodor.unicorn.entity.common;

import android.text.TextUtils;

import androidx.annotation.NonNull;

public class ProfilePhotoBean implements Comparable<ProfilePhotoBean> {
    private String avatar;
    private String mediaId;
    private boolean isBanned;

    @Override
    public int compareTo(@NonNull ProfilePhotoBean o) {
        int res = 0;
        if (!TextUtils.isEmpty(o.getAvatar())) {
            if (TextUtils.isEmpty(avatar)) {
                res = 1;
            }
        } else {
            if (!TextUtils.isEmpty(avatar)) {
                res = -1;
            }
        }

        return res;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMediaId() {
        return mediaId;
    }

    public boolean isBanned() {
        return isBanned;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBanned(boolean banned) {
        isBanned = banned;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }
}
