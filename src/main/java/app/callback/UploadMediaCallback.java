package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.request.UploadMediaRequest;

public interface UploadMediaCallback extends BaseView {
    void onUploadMediaSucceeded(UploadMediaRequest request);

    /**
     * Unlike most callbacks here, the failure code is a String, not an int.
     */
    void onUploadMediaFailed(String code, UploadMediaRequest request);
}
