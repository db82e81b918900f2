/*
 * Wraps a list of MediaBean items in a request; setList stores the given list itself, with no copy
 * or null check.
 */
package com.calnodor.unicorn.entity.request;

import com.calnodor.unicorn.entity.common.MediaBean;

import java.util.List;

/**
 * 上传多媒体请求参数
 *
 */
public class UploadMediaRequest extends BaseRequest {
    private List<MediaBean> list;

    public List<MediaBean> getList() {
        return list;
    }

    public void setList(List<MediaBean> list) {
        this.list = list;
    }
}
