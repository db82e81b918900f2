/*
 * Sends a CommonIDRequest through CommonDetailApi.fetchCommonDetail and reports to a
 * CommonIdDeleteCallback view as delete success or failure. processCommonId shows progress and
 * defers the call until notifyComplete runs its listener. Progress is hidden on either the reply
 * or an error. The reply is parsed against Object, so only the outcome matters, and both outcomes
 * hand the original request back to the view.
 */
package app.presenter;

import app.api.CommonDetailApi;
import app.api.CommonDetailApiImpl;
import app.callback.CommonIdDeleteCallback;
import app.dialog.CompleteListener;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.request.CommonIDRequest;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBack;

public class CommonActionPresenter extends BasePresenter implements CommonIdActionContract {
  private CommonIdDeleteCallback view;
  private CommonDetailApi api;

  public CommonActionPresenter(CommonIdDeleteCallback view) {
    this.view = view;
    api = new CommonDetailApiImpl();
  }

  @Override
  public void processCommonId(CommonIDRequest request) {
    view.showProgress();
    notifyComplete(new CompleteListener() {
      @Override
      public void onComplete() {
        addDisposable(api.fetchCommonDetail(request).subscribeWith(new CommonSubscriber<String>(view) {
          @Override
          public void onNext(String s) {
            view.hideProgress();
            new ResponseParser(s, Object.class, new ResponseParserCallBack<Object>() {
              @Override
              public void onFailure(int i, String s) {
                // The request goes back with the parser's int and message, so the view can tell
                // which request failed without keeping its own copy.
                view.onCommonIdDeleteFailed(i, s, request);
              }
  
              @Override
              public void onSuccess(Object object) {
                view.onCommonIdDeleteSucceeded(request);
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
