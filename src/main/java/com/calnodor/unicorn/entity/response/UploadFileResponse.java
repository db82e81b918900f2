/*
 * Holds an upload result as an untyped errors value plus a nested ResourcesBean with avatar,
 * thumb, ver and voice strings. The four top-level getters reach into that bean so callers need no
 * null check of their own. Each returns null when resources was never set, and otherwise passes
 * through the bean's value, which may itself be null.
 */
package com.calnodor.unicorn.entity.response;

public class UploadFileResponse {

    /**
     * Declared as Object, so any shape is accepted and callers have to inspect or cast it.
     */
    private Object errors;
    private ResourcesBean resources;

    /**
     * Example: with resources null, getAvatar returns null; with a bean whose avatar is set, that
     * string comes back unchanged. A null result therefore does not tell which of the two cases
     * occurred.
     */
    public String getAvatar() {
        if (resources != null) {
            return resources.getAvatar();
        } else {
            return null;
        }
    }

    public String getThumb() {
        if (resources != null) {
            return resources.getThumb();
        } else {
            return null;
        }
    }

    public String getVer() {
        if (resources != null) {
            return resources.getVer();
        } else {
            return null;
        }
    }

    public String getVoice() {
        if (resources != null) {
            return resources.getVoice();
        } else {
            return null;
        }
    }

    public Object getErrors() {
        return errors;
    }

    public ResourcesBean getResources() {
        return resources;
    }

    public void setErrors(Object errors) {
        this.errors = errors;
    }

    public void setResources(ResourcesBean resources) {
        this.resources = resources;
    }

    public static class ResourcesBean {

        private String avatar;
        private String thumb;
        private String ver;
        private String voice;

        public String getAvatar() {
            return avatar;
        }

        public String getThumb() {
            return thumb;
        }

        public String getVer() {
            return ver;
        }

        public String getVoice() {
            return voice;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public void setVer(String ver) {
            this.ver = ver;
        }

        public void setVoice(String voice) {
            this.voice = voice;
        }
    }
}
