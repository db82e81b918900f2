/*
 * Holds the name, local path and numeric type of a file for a request about uploading that file.
 */
package com.calnodor.unicorn.entity.request;

/**
 * 获取云信上传文件
 */
public class GetIMUploadFileInfoRequest extends BaseRequest {


    private String fileName;

    private String filePath;

    private int fileType;

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("fileName=" + fileName);
        return sb.toString();
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * getType and setType read and write the fileType field.
     */
    public int getType() {
        return fileType;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setType(int type) {
        this.fileType = type;
    }
}
