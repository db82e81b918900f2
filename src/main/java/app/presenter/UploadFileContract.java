/*
 * Presenter contract with one operation, uploadFile, taking an UploadFileRequest.
 */
package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.UploadFileRequest;

public interface UploadFileContract extends MvpPresenter {
    /**
     * 上传文件
     */
    void uploadFile(UploadFileRequest request);
}
