package com.calnodor.unicorn.entity.event;

import com.calnodor.unicorn.entity.common.MediaBean;

/**
 * A chat media id resolved to its media bean (null on failure), for the message msgId.
 */
public class IMIdTransUrlEvent {
    private MediaBean mediaBean;
    private String msgId;

    public MediaBean getMediaBean() {
        return mediaBean;
    }

    public void setMediaBean(MediaBean mediaBean) {
        this.mediaBean = mediaBean;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
}
