/*
 * Requests a token through BaseDataApi.fetchBaseData and reports to a TokenCallback view.
 * fetchToken shows progress, subscribes at once without notifyComplete, and hides progress on
 * either the reply or an error. The reply is parsed as TokenResponse: success delivers it via
 * onTokenReceived, and failure forwards the parser's int and message through the view's
 * responseFailure.
 */
package app.presenter;

import app.api.BaseDataApi;
import app.api.BaseDataApiImpl;
import app.callback.TokenCallback;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.request.BaseRequest;
import com.calnodor.unicorn.entity.response.TokenResponse;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBack;

public class TokenPresenter extends BasePresenter implements TokenContract {
  private TokenCallback view;
  private BaseDataApi api;

  public TokenPresenter(TokenCallback view) {
    this.view = view;
    api = new BaseDataApiImpl();
  }

  @Override
  public void fetchToken(BaseRequest request) {
    view.showProgress();
    addDisposable(api.fetchBaseData(request)
        .subscribeWith(new CommonSubscriber<String>(view) {
          @Override
          public void onNext(String s) {
            view.hideProgress();
            new ResponseParser(s, TokenResponse.class, new ResponseParserCallBack<TokenResponse>() {
              @Override
              public void onSuccess(TokenResponse response) {
                view.onTokenReceived(response);
              }

              @Override
              public void onFailure(int i, String s) {
                view.responseFailure(i, s);
              }
            }).parse(true);
          }
          
          @Override
          public void onError(Throwable t) {
            view.hideProgress();
            super.onError(t);
          }
  
          // Only delegates to the base subscriber; hiding progress is left to onNext and onError.
          @Override
          public void onComplete() {
            super.onComplete();
          }
        }));
  }
}
