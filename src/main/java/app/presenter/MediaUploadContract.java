/*
 * Declares uploadMedia, the single MvpPresenter operation, taking an UploadMediaRequest to upload.
 */
package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.UploadMediaRequest;

//多媒体上传
public interface MediaUploadContract extends MvpPresenter {
    void uploadMedia(UploadMediaRequest request);
}
