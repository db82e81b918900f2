/*
 * File-upload request body carrying the file content as a String and an int position, which stays
 * 0 until setPosition is called.
 */
package com.calnodor.unicorn.entity.request;

public class UploadAUFileRequest extends BaseRequest {


    /**
     * file : 文件内容
     * position : 1 <!-- 1:头像 2:相册 -->
     */

    private String file;
    private int position;

    public String getFile() {
        return file;
    }

    public int getPosition() {
        return position;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
