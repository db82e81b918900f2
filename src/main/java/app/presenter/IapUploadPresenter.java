/*
 * Sends an IAPUploadInfoRequest through IapStatusApi.queryIapStatus and reports to an
 * IapUploadResultCallback view. uploadIapInfo shows progress and issues the call only when
 * notifyComplete invokes its listener. Progress is hidden on either the reply or an error. The
 * reply is parsed as IAPUploadResponse: success gives the view both the parsed response and the
 * original request, while failure forwards only the parser's int and message.
 */
package app.presenter;

import app.api.IapStatusApi;
import app.api.IapStatusApiImpl;
import app.callback.IapUploadResultCallback;
import app.dialog.CompleteListener;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.request.IAPUploadInfoRequest;
import com.calnodor.unicorn.entity.response.IAPUploadResponse;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBack;

public class IapUploadPresenter extends BasePresenter implements IapUploadInfoActionContract {
  private IapUploadResultCallback view;
  private IapStatusApi api;

  public IapUploadPresenter(IapUploadResultCallback view) {
    this.view = view;
    api = new IapStatusApiImpl();
  }

  @Override
  public void uploadIapInfo(IAPUploadInfoRequest request) {
    view.showProgress();
    notifyComplete(new CompleteListener() {
      @Override
      public void onComplete() {
        addDisposable(api.queryIapStatus(request)
            .subscribeWith(new CommonSubscriber<String>(view) {
          @Override
          public void onNext(String s) {
            view.hideProgress();
            new ResponseParser(s, IAPUploadResponse.class, new ResponseParserCallBack<IAPUploadResponse>() {
              @Override
              public void onSuccess(IAPUploadResponse response) {
                // Returning the request alongside the response lets the view pair them without
                // keeping state of its own.
                view.onIapUploadResultSucceeded(response, request);
              }
  
              @Override
              public void onFailure(int i, String s) {
                view.onIapUploadResultFailed(i, s);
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
