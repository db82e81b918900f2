/*
 * Both hooks end with the GetUploadFileInfoRequest, a String from and an int photoSize. Success
 * puts an ArrayList of GetUploadInfoResponse in front of them, and failure puts an int code and a
 * message string in front of them.
 */
package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.request.GetUploadFileInfoRequest;
import com.calnodor.unicorn.entity.response.GetUploadInfoResponse;

import java.util.ArrayList;

public interface UploadInfoListCallback extends BaseView {
    void onUploadInfoLoaded(ArrayList<GetUploadInfoResponse> beans, GetUploadFileInfoRequest req, String from, int photoSize);

    void onUploadInfoFailed(int code, String msgInfo, GetUploadFileInfoRequest req, String from, int photoSize);
}
