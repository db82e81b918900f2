package com.calnodor.unicorn.entity.request;

/**
 * Asks for upload credentials for a profile media file. filePath is the local file and is not
 * sent; getType and setType read and write fileType.
 */
public class GetUploadFileInfoRequest extends BaseRequest {
    private String fileName;
    private String filePath;
    private int fileType;

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getType() {
        return fileType;
    }

    public void setType(int type) {
        this.fileType = type;
    }
}
