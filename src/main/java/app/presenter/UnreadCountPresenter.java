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

/**
 * Fetches the unread notification count through BaseApi.
 */
public class UnreadCountPresenter extends BasePresenter implements UnreadCountContract {
    private BaseApi service;
    private UnreadCountCallback view9;

    public UnreadCountPresenter(UnreadCountCallback view) {
        view9 = view;
        service = new BaseApiImpl();
    }

    @Override
    public void getUnreadCount(BaseRequest request) {
        // Progress is shown even for this count query. Both onNext and onError hide it.
        view9.showProgress();

        notifyComplete(new CompleteListener() {
            @Override
            public void onComplete() {
                addDisposable(service.baseAction(request)
                        .subscribeWith(new CommonSubscriber<String>(view9) {
                            @Override
                            public void onNext(String response) {
                                view9.hideProgress();

                                // Parses the body into a NotificationUnreadResponse. Neither
                                // callback receives the request.
                                new ResponseParser<NotificationUnreadResponse>(response, NotificationUnreadResponse.class, new ResponseParserCallBack<NotificationUnreadResponse>() {
                                    @Override
                                    public void onSuccess(NotificationUnreadResponse message) {
                                        view9.onUnreadCountReceived(message);
                                    }

                                    @Override
                                    public void onFailure(int code, String msg) {
                                        view9.onUnreadCountFailed(code, msg);
                                    }

                                }).parse(true);
                            }

                            @Override
                            public void onError(Throwable t) {
                                view9.hideProgress();

                                // Transport errors only hide progress. onUnreadCountFailed is not
                                // called for them.
                                super.onError(t);
                            }
                        }));
            }
        });
    }
    
}
