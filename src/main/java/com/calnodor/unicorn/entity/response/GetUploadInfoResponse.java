package com.calnodor.unicorn.entity.response;

/**
 * Upload credentials for one file: the presigned uploadUrl, the final url, the file name and
 * its content type.
 */
public class GetUploadInfoResponse {
    private String url;
    private String uploadUrl;
    private String fileName;
    private String contentType;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
