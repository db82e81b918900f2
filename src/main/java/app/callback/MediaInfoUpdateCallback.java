/*
 * Reports a media info update; both hooks end with the same UpdateUserMediaInfoRequest and
 * UpdateInfoOpBean.
 */
package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.common.UpdateInfoOpBean;
import com.calnodor.unicorn.entity.request.UpdateUserMediaInfoRequest;
import com.calnodor.unicorn.entity.response.ProfileUpdatePerfectionResponse;

public interface MediaInfoUpdateCallback extends BaseView {
    /**
     * Puts the server's ProfileUpdatePerfectionResponse ahead of the two objects it shares with
     * the failure hook.
     */
    void onMediaInfoUpdateSucceeded(ProfileUpdatePerfectionResponse response,
                                    UpdateUserMediaInfoRequest updateUserMediaInfoRequest,
                                    UpdateInfoOpBean data);

    /**
     * Keeps the success hook's trailing request and op bean but has an int code and a message in
     * place of the response.
     */
    void onMediaInfoUpdateFailed(int code, String msg,
                                 UpdateUserMediaInfoRequest req,
                                 UpdateInfoOpBean data);
}
