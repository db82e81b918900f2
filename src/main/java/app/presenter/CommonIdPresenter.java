/*
 * Sends a CommonIDRequest through CommonItemApi.fetchCommonItem and reports to a
 * CommonIdDetailCallback view. removeCommonId shows progress and defers the call until
 * notifyComplete invokes its listener. Progress is hidden on either the reply or an error. The
 * reply is parsed against Object, so only success or failure reaches the view, and both outcomes
 * carry the original request.
 */
package app.presenter;

import app.api.CommonItemApi;
import app.api.CommonItemApiImpl;
import app.callback.CommonIdDetailCallback;
import app.dialog.CompleteListener;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.request.CommonIDRequest;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBack;

public class CommonIdPresenter extends BasePresenter implements CommonIdContract {
  private CommonIdDetailCallback view;
  private CommonItemApi api;

  public CommonIdPresenter(CommonIdDetailCallback view) {
    this.view = view;
    api = new CommonItemApiImpl();
  }

  @Override
  public void removeCommonId(CommonIDRequest request) {
    view.showProgress();
    notifyComplete(new CompleteListener() {
      @Override
      public void onComplete() {
        addDisposable(api.fetchCommonItem(request)
            .subscribeWith(new CommonSubscriber<String>(view) {
          @Override
          public void onNext(String s) {
            view.hideProgress();
            new ResponseParser(s, Object.class, new ResponseParserCallBack<Object>() {
              @Override
              public void onFailure(int i, String s) {
                // The view receives the parser's int and message along with the request that
                // produced them, so it needs no stored state to match the result.
                view.onCommonIdDetailFailed(i, s, request);
              }
  
              @Override
              public void onSuccess(Object object) {
                view.onCommonIdDetailSucceeded(request);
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
