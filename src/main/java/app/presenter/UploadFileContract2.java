/*
 * Presenter contract for uploading a file, given the request, a name and a long size.
 */
package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.UploadFileRequest;

public interface UploadFileContract2 extends MvpPresenter {
    void uploadFile(final UploadFileRequest request, String name, final long size);
}
