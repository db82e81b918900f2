/*
 * Fetches upload info through ImUploadInfoApi and reports to an ImUploadInfoCallback view.
 * uploadImFile shows progress and defers the request until notifyComplete invokes its listener.
 * Progress is hidden on either the reply or an error. The reply is parsed as
 * GetUploadInfoResponse. path and fileSize are never sent; the closures carry them so that both
 * outcomes give the view the same request, path and size it passed in.
 */
package app.presenter;

import app.api.ImUploadInfoApi;
import app.api.ImUploadInfoApiImpl;
import app.callback.ImUploadInfoCallback;
import app.dialog.CompleteListener;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.request.GetIMUploadFileInfoRequest;
import com.calnodor.unicorn.entity.response.GetUploadInfoResponse;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBack;

public class ImUploadPresenter extends BasePresenter implements ImUploadContract {
  /**
   * These fields have no access modifier, unlike the private fields of the other presenters, so
   * code in the same package can reach view and api.
   */
  ImUploadInfoCallback view;
  ImUploadInfoApi api;

  public ImUploadPresenter(ImUploadInfoCallback view) {
    this.view = view;
    api = new ImUploadInfoApiImpl();
  }

  @Override
  public void uploadImFile(GetIMUploadFileInfoRequest request, String path, long fileSize) {
    view.showProgress();
    notifyComplete(new CompleteListener() {
      @Override
      public void onComplete() {
        addDisposable(api.fetchImUploadInfo(request)
            .subscribeWith(new CommonSubscriber<String>(view) {
          @Override
          public void onNext(String s) {
            view.hideProgress();
            new ResponseParser(s, GetUploadInfoResponse.class, new ResponseParserCallBack<GetUploadInfoResponse>() {
              @Override
              public void onSuccess(GetUploadInfoResponse response) {
                view.onImUploadInfoLoaded(response, request, path, fileSize);
              }
  
              @Override
              public void onFailure(int i, String s) {
                view.onImUploadInfoFailed(i, s, request, path, fileSize);
              }
            }).parse(true);
          }
          
          @Override
          public void onError(Throwable t) {
            view.hideProgress();
            super.onError(t);
          }
        }));
      }
    });
  }
}
