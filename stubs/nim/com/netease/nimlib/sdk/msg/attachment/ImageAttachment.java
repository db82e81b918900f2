// Stand-in for the NetEase NIM SDK: image attachment.
package com.netease.nimlib.sdk.msg.attachment;

public class ImageAttachment extends FileAttachment {
}
