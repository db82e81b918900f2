/*
 * Holds one feedback entry: type, channel, tag, version, device, uid, content and attachment. type
 * starts at 1 and channel at android, so an entry whose setters are never called still reports
 * those values.
 */
package com.calnodor.unicorn.entity.response;

/**
 * 意见反馈请求参数
 *
 */
public class FeedbackResponse {
    private int type = 1;                   // 0: 崩溃或异常 1: 意见建议
    private String channel = "android";     // 'android'、'ios'
    /**
     * Boxed, so getTag returns null until set; unboxing it to int before then throws
     * NullPointerException.
     */
    private Integer tag;                     // 聊天 1，发现 2，钱包 3，我的 4，设置 5，其它（对应服务接口）
    private String version;       // app版本
    private String device;        // 设备型号
    /**
     * Also boxed, unlike type, so a missing uid stays null rather than 0.
     */
    private Long uid;       // 用户uid
    private String content;                 // 内容
    /**
     * A single string; splitting it into paths is left to callers.
     */
    private String attachment;              // 附带文件路径（多个地址逗号分隔）

    public String getAttachment() {
        return attachment;
    }

    public String getChannel() {
        return channel;
    }

    public String getContent() {
        return content;
    }

    public String getDevice() {
        return device;
    }

    public Integer getTag() {
        return tag;
    }

    public int getType() {
        return type;
    }

    public Long getUid() {
        return uid;
    }

    public String getVersion() {
        return version;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setTag(Integer tag) {
        this.tag = tag;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
