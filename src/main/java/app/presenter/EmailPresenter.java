/*
 * Sends email codes and binds an email through EmailApi, reporting to an
 * AccountsAndEmailCodeCallback view. sendEmailCode shows no progress and parses the reply as
 * SendEmailCodeResponse. bindEmail shows progress, hides it on reply or error, and parses the
 * reply as a list of UserAccountBean. Neither method waits on notifyComplete: each subscribes at
 * once and passes the subscription to addDisposable.
 */
package app.presenter;

import app.api.EmailApi;
import app.callback.AccountsAndEmailCodeCallback;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.common.PageBean;
import com.calnodor.unicorn.entity.common.UserAccountBean;
import com.calnodor.unicorn.entity.request.BindEmailOrGoogleRequest;
import com.calnodor.unicorn.entity.request.SendEmailRequest;
import com.calnodor.unicorn.entity.response.SendEmailCodeResponse;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBack;
import com.calnodor.unicorn.network.response.ResponseParserCallBackForList;

import java.util.List;

import util.LogUtil;

public class EmailPresenter extends BasePresenter implements EmailContract {
  private AccountsAndEmailCodeCallback view;
  private EmailApi api;
  
  public EmailPresenter(AccountsAndEmailCodeCallback view) {
    this.view = view;
    // EmailApi is a concrete class here and is constructed directly.
    api = new EmailApi();
  }

  @Override
  public void sendEmailCode(SendEmailRequest request) {
    // No progress indicator is shown for this request, so neither onNext nor onError has one to
    // hide.
    addDisposable(api.sendEmail(request).subscribeWith(new CommonSubscriber<String>(view) {
      @Override
      public void onNext(String s) {
        new ResponseParser(s, SendEmailCodeResponse.class, new ResponseParserCallBack<SendEmailCodeResponse>() {
          @Override
          public void onSuccess(SendEmailCodeResponse data) {
            view.onSendEmailCodeSucceeded(data);
          }
  
          @Override
          public void onFailure(int i, String s) {
            view.onSendEmailCodeFailed(i, s);
          }
        }).parse(true);
      }
      
      @Override
      public void onError(Throwable t) {
        super.onError(t);
      }
    }));
  }

  @Override
  public void bindEmail(BindEmailOrGoogleRequest request) {
    view.showProgress();
    addDisposable(api.bindEmailOrGoogle(request).subscribeWith(new CommonSubscriber<String>(view) {
      @Override
      public void onNext(String s) {
        view.hideProgress();
        // ResponseParserCallBackForList delivers a List plus a PageBean; the page data is ignored
        // and only the accounts reach the view.
        new ResponseParser(s, UserAccountBean.class, new ResponseParserCallBackForList<List<UserAccountBean>>() {
          @Override
          public void onFailure(int i, String s) {
            // The failure code and message are logged at debug level under the "okhttp" tag before
            // the view is told.
            LogUtil.logDebug("okhttp","onFailure=" + i);
            LogUtil.logDebug("okhttp","msg=" + s);
            view.onUserAccountsReceiveFailed(i, s);
          }
  
          @Override
          public void onSuccess(List<UserAccountBean> data, PageBean pageBean) {
            view.onUserAccountsReceived(data);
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
}
