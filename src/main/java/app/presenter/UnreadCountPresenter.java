/*
 * Fetches an unread count through BaseApi.baseAction and reports it to an UnreadCountCallback
 * view. getUnreadCount shows progress and gives notifyComplete a CompleteListener whose onComplete
 * makes the call. The reply is parsed into NotificationUnreadResponse. Success passes that object
 * on, and failure passes only the code and the message; the request is not handed back in either
 * case. Transport errors hide progress and defer to CommonSubscriber.onError.
 */
package app.presenter;

import app.api.BaseApi;
import app.api.BaseApiImpl;
import app.callback.UnreadCountCallback;
import app.dialog.CompleteListener;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.request.BaseRequest;
import com.calnodor.unicorn.entity.response.NotificationUnreadResponse;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBack;

public class UnreadCountPresenter extends BasePresenter implements UnreadCountContract {
    private BaseApi service;
    private UnreadCountCallback view;

    public UnreadCountPresenter(UnreadCountCallback view) {
        this.view = view;
        service = new BaseApiImpl();
    }

    @Override
    public void getUnreadCount(BaseRequest request) {
        view.showProgress();

        notifyComplete(new CompleteListener() {
            @Override
            public void onComplete() {
                // baseAction is invoked only inside onComplete, so no request is made until
                // notifyComplete calls the listener; the subscriber is then registered with
                // addDisposable.
                addDisposable(service.baseAction(request)
                        .subscribeWith(new CommonSubscriber<String>(view) {
                            @Override
                            public void onNext(String response) {
                                // Hidden before parsing, so progress ends on both parser outcomes.
                                view.hideProgress();

                                new ResponseParser<NotificationUnreadResponse>(response, NotificationUnreadResponse.class, new ResponseParserCallBack<NotificationUnreadResponse>() {
                                    @Override
                                    public void onSuccess(NotificationUnreadResponse message) {
                                        view.onUnreadCountReceived(message);
                                    }

                                    @Override
                                    public void onFailure(int code, String msg) {
                                        view.onUnreadCountFailed(code, msg);
                                    }

                                }).parse(true);
                            }

                            @Override
                            public void onError(Throwable t) {
                                view.hideProgress();

                                // Base error handling follows the hideProgress above.
                                super.onError(t);
                            }
                        }));
            }
        });
    }
    
}
