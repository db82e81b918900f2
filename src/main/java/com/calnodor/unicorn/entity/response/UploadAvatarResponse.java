/*
 * Holds the avatar and thumb strings returned after an avatar upload. toString prints both inside
 * quotes, so a null field appears as 'null'.
 */
package com.calnodor.unicorn.entity.response;

public class UploadAvatarResponse {

    private String thumb;
    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public String getThumb() {
        return thumb;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    @Override
    public String toString() {
        return "UploadAvatarResponse{" +
                "avatar='" + avatar + '\'' +
                ", thumb='" + thumb + '\'' +
                '}';
    }
}
