/*
 * Submits feedback through FeedbackApi and reports the outcome to a FeedbackCallback view.
 * submitFeedback shows progress, subscribes immediately without notifyComplete, and hides progress
 * on either the reply or an error. The reply is parsed as CommonResponse, but its content is
 * dropped: success hands back the original request instead.
 */
package app.presenter;

import app.api.FeedbackApi;
import app.api.FeedbackApiImpl;
import app.callback.FeedbackCallback;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.request.FeedbackRequest;
import com.calnodor.unicorn.entity.response.CommonResponse;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBack;

public class FeedbackPresenter extends BasePresenter implements FeedbackContract {
  private FeedbackCallback view;
  private FeedbackApi api;

  public FeedbackPresenter(FeedbackCallback view) {
    this.view = view;
    api = new FeedbackApiImpl();
  }

  @Override
  public void submitFeedback(FeedbackRequest request) {
    view.showProgress();
    addDisposable(api.submitFeedback(request)
        .subscribeWith(new CommonSubscriber<String>(view) {
      @Override
      public void onNext(String s) {
        view.hideProgress();
        new ResponseParser(s, CommonResponse.class, new ResponseParserCallBack<CommonResponse>() {
          @Override
          public void onSuccess(CommonResponse response) {
            view.onFeedbackSucceeded(request);
          }
  
          @Override
          public void onFailure(int i, String s) {
            view.onFeedbackFailed(i, s);
          }
        }).parse(true);
      }
      
      @Override
      public void onError(Throwable t) {
        view.hideProgress();
        // Transport errors are also reported as a feedback failure, with code -1 and the
        // throwable's message, which may be null, before the base subscriber handles the error.
        view.onFeedbackFailed(-1, t.getMessage());
        super.onError(t);
      }
    }));
  }
}
