/*
 * Loads notification data for a BaseRequest by calling CoupleStatusModel.getCoupleStatus, but only
 * once notifyComplete has run the CompleteListener that wraps the call. Progress is shown before
 * that and hidden in both onNext and onError, after which the reply string is parsed. The
 * NotificationSimpleCallback that receives the result is also the view the CommonSubscriber is
 * built with.
 */
package app.presenter;

import app.api.CoupleStatusModel;
import app.api.CoupleStatusModelImpl;
import app.callback.NotificationSimpleCallback;
import app.dialog.CompleteListener;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.request.BaseRequest;
import com.calnodor.unicorn.entity.response.NotificationResponse;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBack;

/**
 * Posts a BaseRequest through CoupleStatusModel and delivers the parsed NotificationResponse, or a failure
 * code and message, to the callback.
 */
public class NotificationPresenter2 extends BasePresenter implements BaseRequestContract2 {
    /**
     * Built in the constructor as a CoupleStatusModelImpl; submitRequest is its only user.
     */
    private CoupleStatusModel service;
    private NotificationSimpleCallback notificationSimpleCallback;
    public NotificationPresenter2(NotificationSimpleCallback view){
        this.notificationSimpleCallback=view;
        service=new CoupleStatusModelImpl();
    }
    @Override
    public void submitRequest(BaseRequest request) {
        // Shown right away, even before the deferred call is issued.
        notificationSimpleCallback.showProgress();
        notifyComplete(new CompleteListener() {
            @Override
            public void onComplete() {
                addDisposable(service.getCoupleStatus(request).subscribeWith(new CommonSubscriber<String>(notificationSimpleCallback) {
                    @Override
                    public void onNext(String s) {
                        // Hidden before parsing, so neither parser result leaves progress showing.
                        notificationSimpleCallback.hideProgress();
                        ResponseParser<NotificationResponse> parser=new ResponseParser<>(s,
                                NotificationResponse.class,new ResponseParserCallBack<NotificationResponse>() {
                                    @Override
                                    public void onSuccess(NotificationResponse notificationResponse) {
                                        notificationSimpleCallback.onNotificationLoaded(notificationResponse);

                                    }

                                    @Override
                                    public void onFailure(int i, String s) {

                                        notificationSimpleCallback.onNotificationLoadFailed(i,s);

                                    }
                                });
                        parser.parse(true);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Cleared on error as well, because a stream that errors may never reach
                        // onNext.
                        notificationSimpleCallback.hideProgress();
                        super.onError(e);
                    }
                }));
            }
        });
    }
}
