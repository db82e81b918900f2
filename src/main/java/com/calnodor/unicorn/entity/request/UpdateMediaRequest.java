/*
 * Batch photo-update request body wrapping one ArrayList of media beans, which is null until
 * setList stores the caller's list reference.
 */
package com.calnodor.unicorn.entity.request;

import com.calnodor.unicorn.entity.common.MediaBean;

import java.util.ArrayList;

/**
 * @Title: 批量更新照片
 */
public class UpdateMediaRequest extends BaseRequest {

    private ArrayList<MediaBean> list;


    public ArrayList<MediaBean> getList() {
        return list;
    }

    public void setList(ArrayList<MediaBean> list) {
        this.list = list;
    }
}
