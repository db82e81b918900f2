// Stand-in for the NetEase NIM SDK: builds outgoing messages of the current account.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.inproc.Msg;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

public final class MessageBuilder {
    private MessageBuilder() {
    }

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum type, String text) {
        Msg message = new Msg(sessionId, type, MsgTypeEnum.text, null, System.currentTimeMillis());
        message.setContent(text);
        return message;
    }

    public static IMMessage createTipMessage(String sessionId, SessionTypeEnum type) {
        return new Msg(sessionId, type, MsgTypeEnum.tip, null, System.currentTimeMillis());
    }

    /** A message that only marks a session and a time, used as a query anchor. */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum type, long time) {
        return new Msg(sessionId, type, MsgTypeEnum.text, null, time);
    }

    /**
     * The displayName argument is ignored in this stub; in the NIM SDK it becomes the display name
     * of the image file attachment.
     */
    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum type, File file, String displayName) {
        return fileMessage(sessionId, type, MsgTypeEnum.image, new ImageAttachment(), file);
    }

    /** duration in ms. */
    public static IMMessage createAudioMessage(String sessionId, SessionTypeEnum type, File file, long duration) {
        return fileMessage(sessionId, type, MsgTypeEnum.audio, new AudioAttachment(duration), file);
    }

    /** duration in ms; width and height are not kept. */
    public static IMMessage createVideoMessage(String sessionId, SessionTypeEnum type, File file, long duration,
                                               int width, int height, String displayName) {
        // displayName is ignored here as well; the NIM SDK keeps it as the display name of the
        // video file attachment.
        return fileMessage(sessionId, type, MsgTypeEnum.video, new VideoAttachment(duration), file);
    }

    private static IMMessage fileMessage(String sessionId, SessionTypeEnum type, MsgTypeEnum msgType,
                                         FileAttachment attachment, File file) {
        attachment.setPath(file.getAbsolutePath());
        return new Msg(sessionId, type, msgType, attachment, System.currentTimeMillis());
    }
}
