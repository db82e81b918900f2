/*
 * Sends a QRScanRequest through QrScanApi.scanQrCode and reports to a QrScanCallback view.
 * scanQrCode shows progress and defers the call until notifyComplete invokes its listener.
 * Progress is hidden on either the reply or an error. The reply is parsed as QRScanResponse and
 * delivered on success.
 */
package app.presenter;

import app.api.QrScanApi;
import app.api.QrScanApiImpl;
import app.callback.QrScanCallback;
import app.dialog.CompleteListener;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.request.QRScanRequest;
import com.calnodor.unicorn.entity.response.QRScanResponse;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBack;

public class QrScanPresenter extends BasePresenter implements QrScanContract {
  private QrScanCallback view;
  private QrScanApi api;

  public QrScanPresenter(QrScanCallback view) {
    this.view = view;
    api = new QrScanApiImpl();
  }

  @Override
  public void scanQrCode(QRScanRequest request) {
    view.showProgress();
    notifyComplete(new CompleteListener() {
      @Override
      public void onComplete() {
        addDisposable(api.scanQrCode(request)
            .subscribeWith(new CommonSubscriber<String>(view) {
          @Override
          public void onNext(String s) {
            view.hideProgress();
            new ResponseParser(s, QRScanResponse.class, new ResponseParserCallBack<QRScanResponse>() {
              @Override
              public void onSuccess(QRScanResponse response) {
                view.onQrScanSucceeded(response);
              }
  
              @Override
              public void onFailure(int i, String s) {
                // On failure the request is handed back with the parser's int and message, while
                // success delivers only the parsed QRScanResponse.
                view.onQrScanFailed(i, s, request);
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
