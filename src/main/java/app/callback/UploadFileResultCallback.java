/*
 * Both hooks return the UploadFileRequest, and failure adds an int code and a message.
 */
package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.request.UploadFileRequest;

public interface UploadFileResultCallback extends BaseView {
    void onUploadFileResultSucceeded(UploadFileRequest req);

    void onUploadFileResultFailed(int code, String msg, UploadFileRequest req);
}
