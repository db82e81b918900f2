/*
 * Both hooks end with the same context: the GetIMUploadFileInfoRequest, a path string and a long
 * sendTime. Success puts a GetUploadInfoResponse in front of that context, and failure puts an int
 * code and a message string in front of it.
 */
package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.request.GetIMUploadFileInfoRequest;
import com.calnodor.unicorn.entity.response.GetUploadInfoResponse;

public interface ImUploadInfoCallback extends BaseView {
    void onImUploadInfoLoaded(GetUploadInfoResponse data, GetIMUploadFileInfoRequest infoRequest, String path, long sendTime);

    void onImUploadInfoFailed(int code, String msgInfo, GetIMUploadFileInfoRequest req, String path, long sendTime);
}
