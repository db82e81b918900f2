/*
 * Presenter contract for fetching upload info given a request, a path and a file size.
 */
package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.GetIMUploadFileInfoRequest;

public interface ImUploadContract extends MvpPresenter {
  void uploadImFile(GetIMUploadFileInfoRequest request, String path, long fileSize);
}
