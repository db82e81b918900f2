/*
 * Sends a couple-confirmation request and reports the parsed NotificationResponse to a
 * NotificationCallback view. confirmCouple shows progress, then makes the request only inside the
 * CompleteListener given to notifyComplete, so nothing goes out until that listener runs. The
 * reply string hides progress and is parsed as a NotificationResponse. The result goes to the
 * view's success or HTTP-failure callback. Stream errors hide progress and then fall through to
 * CommonSubscriber's own handling.
 */
package app.presenter;

import app.api.CoupleConfirmModel;
import app.api.CoupleConfirmModelImpl;
import app.callback.NotificationCallback;
import app.dialog.CompleteListener;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.request.NotificationCoupleConfirmRequest;
import com.calnodor.unicorn.entity.response.NotificationResponse;
import com.calnodor.unicorn.network.response.HttpResponse;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBackCommon;

public class CoupleConfirmPresenter extends BasePresenter implements CoupleConfirmContract {
    private CoupleConfirmModel api;
    private NotificationCallback view;

    public CoupleConfirmPresenter(NotificationCallback view){
        this.view = view;
        this.api = new CoupleConfirmModelImpl();
    }
    @Override
    public void confirmCouple(NotificationCoupleConfirmRequest request) {
        view.showProgress();
        notifyComplete(new CompleteListener() {
            @Override
            public void onComplete() {
                // The subscription is registered through BasePresenter's addDisposable, and the
                // subscriber is built with the view so CommonSubscriber can report to it.
                addDisposable(api.confirmCouple(request).subscribeWith(new CommonSubscriber<String>(view) {
                    @Override
                    public void onNext(String msg) {
                        view.hideProgress();
                        // ResponseParserCallBackCommon delivers failures as a whole HttpResponse
                        // rather than a code and message pair.
                        new ResponseParser(msg, NotificationResponse.class, new ResponseParserCallBackCommon<NotificationResponse>() {
                            @Override
                            public void onFailure(HttpResponse httpResponse) {
                                view.onNotificationHttpFailed(httpResponse);
                            }

                            @Override
                            public void onSuccess(NotificationResponse notificationResponse) {
                                // The request's isConfirm flag travels with the result so the view
                                // knows which choice this reply answers.
                                view.onNotificationReceived(notificationResponse,request.getIsConfirm());
                            }
                        }).parse(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Progress is hidden before delegating, as in onNext, so the indicator
                        // shown at the start is cleared on both the reply path and the error path.
                        view.hideProgress();
                        super.onError(e);
                    }
                }));
            }
        });

    }
}
