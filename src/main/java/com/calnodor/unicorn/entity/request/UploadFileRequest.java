/*
 * Holds the parameters of one file upload as a mutable bean on top of BaseRequest: local path,
 * length, content type, file name, upload and result URLs, a position and a type, plus a parallel
 * set of thumb fields and an isThumb flag. Values go in through setters and come out through
 * getters with no checks or copying. The only derived value is isVideo, which looks at contentType
 * alone. The thumb fields and isThumb are stored independently, so nothing here keeps them
 * consistent with each other.
 */
package com.calnodor.unicorn.entity.request;

import android.text.TextUtils;

public class UploadFileRequest extends BaseRequest{
    private String path;
    /**
     * Kept as an int, so a value above Integer.MAX_VALUE cannot be stored here.
     */
    private int length;
    private String contentType;
    private String fileName;
    private String uploadUrl;
    private String url;
    private int pos;    //用于标记本次上传对应的资源的位置
    private int type;
    private String thumbPath;   // 缩略图地址 - 视频
    private String thumbContentType;    // 缩略图内容类型 - 视频
    private String thumbFileName;   // 缩略图文件名 - 视频
    private String thumbUploadUrl;  // 缩略图上传地址 - 视频
    private String thumbUrl;    // 缩略图网络地址 - 视频
    /**
     * Written by setThumb and read by isThumb and toString; no other method here consults it.
     */
    private boolean isThumb;

    /**
     * Looks for the substring video anywhere in contentType, case-sensitively: video/mp4 gives
     * true, while Video/MP4, null or an empty string give false. thumbContentType is never looked
     * at.
     */
    public boolean isVideo(){
        // TextUtils.isEmpty covers null as well as the empty string, so contains is never called
        // on null.
        if (!TextUtils.isEmpty(contentType)) {
            return contentType.contains("video");
        }

        return false;
    }

    public String getContentType() {
        return contentType;
    }

    public String getFileName() {
        return fileName;
    }

    public int getLength() {
        return length;
    }

    public String getPath() {
        return path;
    }

    public int getPos() {
        return pos;
    }

    public String getThumbContentType() {
        return thumbContentType;
    }

    public String getThumbFileName() {
        return thumbFileName;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public String getThumbUploadUrl() {
        return thumbUploadUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public int getType() {
        return type;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public String getUrl() {
        return url;
    }

    public boolean isThumb() {
        return isThumb;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setThumb(boolean thumb) {
        isThumb = thumb;
    }

    public void setThumbContentType(String thumbContentType) {
        this.thumbContentType = thumbContentType;
    }

    public void setThumbFileName(String thumbFileName) {
        this.thumbFileName = thumbFileName;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public void setThumbUploadUrl(String thumbUploadUrl) {
        this.thumbUploadUrl = thumbUploadUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Prints every field, the thumb ones included; strings are quoted and null fields show as
        // null.
        return "UploadFileRequest{" +
                "path='" + path + '\'' +
                ", length=" + length +
                ", contentType='" + contentType + '\'' +
                ", fileName='" + fileName + '\'' +
                ", uploadUrl='" + uploadUrl + '\'' +
                ", url='" + url + '\'' +
                ", pos=" + pos +
                ", type=" + type +
                ", thumbPath='" + thumbPath + '\'' +
                ", thumbContentType='" + thumbContentType + '\'' +
                ", thumbFileName='" + thumbFileName + '\'' +
                ", thumbUploadUrl='" + thumbUploadUrl + '\'' +
                ", thumbUrl='" + thumbUrl + '\'' +
                ", isThumb=" + isThumb +
                '}';
    }
}
