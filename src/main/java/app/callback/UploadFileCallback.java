/*
 * Both hooks carry the UploadFileRequest, a serviceProvider string and a long requestTime. Failure
 * also carries an int code and a message.
 */
package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.request.UploadFileRequest;

public interface UploadFileCallback extends BaseView {
    void onUploadFileSucceeded(UploadFileRequest req, String serviceProvider, long requestTime);

    void onUploadFileFailed(int code, String msg, UploadFileRequest req, String serviceProvider, long requestTime);
}
