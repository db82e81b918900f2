/*
 * Logs a user in through LoginApi.loginNew and reports to a UserInfoHttpCallback view. login shows
 * progress, subscribes at once, and hides progress on either the reply or an error. The reply is
 * parsed as UserInfoResponse with a callback whose failure receives an HttpResponse. onError
 * builds an HttpResponse too, so parse failures and transport errors both end at
 * onUserInfoHttpFailed.
 */
package app.presenter;

import app.api.LoginApi;
import app.api.LoginApiImpl;
import app.callback.UserInfoHttpCallback;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.request.LoginNewRequest;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.network.response.HttpResponse;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBackCommon;

import retrofit2.HttpException;

import util.LogUtil;

public class LoginPresenter extends BasePresenter implements LoginContract {
  private UserInfoHttpCallback view;
  private LoginApi api;

  public LoginPresenter(UserInfoHttpCallback view) {
    this.view = view;
    this.api = new LoginApiImpl();
  }

  @Override
  public void login(LoginNewRequest request) {
    view.showProgress();
    addDisposable(api.loginNew(request).subscribeWith(new CommonSubscriber<String>(view) {
      @Override
      public void onNext(String s) {
        view.hideProgress();
        new ResponseParser(s, UserInfoResponse.class, new ResponseParserCallBackCommon<UserInfoResponse>() {
          @Override
          public void onSuccess(UserInfoResponse response) {
            // Success is logged at debug level under the "okhttp" tag before the parsed user info
            // reaches the view.
            LogUtil.logDebug("okhttp","onSuccess");
            view.onUserInfoSucceeded(response);
          }
  
          @Override
          public void onFailure(HttpResponse response) {
            view.onUserInfoHttpFailed(response);
          }
        }).parse(true);
      }
      
      @Override
      public void onError(Throwable t) {
        view.hideProgress();
        // For example, a retrofit HttpException for status 401 yields code 401 with its HTTP
        // status message; any other throwable, such as an IOException, yields code -1 with no
        // message set.
        HttpResponse result = new HttpResponse<>();
        if (t instanceof HttpException) {
          HttpException exception = (HttpException) t;
          result.setCode(exception.code());
          result.setMessage(exception.message());
          view.onUserInfoHttpFailed(result);
        } else {
          result.setCode(-1);
          view.onUserInfoHttpFailed(result);
        }
        super.onError(t);
      }
    }));
  }
}
