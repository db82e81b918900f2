package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.request.UploadMediaRequest;

public interface UploadMediaCallback extends BaseView {
    /**
     * Despite its name, called when the upload was refused or could not be sent; implementers
     * mark the request's media as failed.
     */
    void onUploadMediaSucceeded(UploadMediaRequest request);

    /**
     * Despite its name, called with the raw reply body when the server accepted the upload;
     * implementers read the "mid" map (position to media id) from it.
     */
    void onUploadMediaFailed(String code, UploadMediaRequest request);
}
