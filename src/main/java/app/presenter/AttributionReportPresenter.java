/*
 * Sends an attribution report and tells a SimpleActionCallback view the outcome. reportAttribution
 * shows progress and then issues the request only inside the listener it gives to notifyComplete.
 * Progress is hidden in both onNext and onError. The reply string is parsed as
 * NotificationResponse: success reports no data, and failure forwards the parser's int and
 * message.
 */
package app.presenter;

import app.api.AttributionApi;
import app.api.AttributionApiImpl;
import app.callback.SimpleActionCallback;
import app.dialog.CompleteListener;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.request.AttributionReportRequest;
import com.calnodor.unicorn.entity.response.NotificationResponse;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBack;

public class AttributionReportPresenter extends BasePresenter implements AttributionReportContract {
  private SimpleActionCallback view;
  private AttributionApi api;

  public AttributionReportPresenter(SimpleActionCallback view) {
    this.view = view;
    api = new AttributionApiImpl();
  }

  @Override
  public void reportAttribution(AttributionReportRequest request) {
    view.showProgress();
    // The network call lives in onComplete, so nothing is sent until notifyComplete invokes this
    // listener.
    notifyComplete(new CompleteListener() {
      @Override
      public void onComplete() {
        addDisposable(api.reportAttribution(request)
            .subscribeWith(new CommonSubscriber<String>(view) {
          @Override
          public void onNext(String s) {
            view.hideProgress();
            // The parsed object is not passed on, so the view only learns success or failure; the
            // inner s shadows the raw response string.
            new ResponseParser(s, NotificationResponse.class, new ResponseParserCallBack<Object>() {
              @Override
              public void onFailure(int i, String s) {
                view.onSimpleActionFailed(i, s);
              }
  
              @Override
              public void onSuccess(Object object) {
                view.onSimpleActionSucceeded();
              }
            }).parse(true);
          }
  
          @Override
          public void onError(Throwable t) {
            // Progress was shown before the deferred request started, so the error path must hide
            // it before the base subscriber handles the throwable.
            view.hideProgress();
            super.onError(t);
          }
        }));
      }
    });
  }
}
