/*
 * Checks unread notifications through NotificationApi and hands a NotificationUnreadResponse to an
 * UnreadNotificationCallback. checkNotification shows progress and passes notifyComplete a
 * CompleteListener; the request goes out only in that listener's onComplete. The subscription is
 * registered through addDisposable. Parsed replies end in onUnreadNotificationsLoaded or
 * onUnreadNotificationsFailed, while transport errors are left to CommonSubscriber.
 */
package app.presenter;

import app.api.NotificationApi;
import app.api.NotificationApiImpl;
import app.callback.UnreadNotificationCallback;
import app.dialog.CompleteListener;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.request.NotificationCheckRequest;
import com.calnodor.unicorn.entity.response.NotificationUnreadResponse;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBack;

public class NotificationPresenter extends BasePresenter implements NotificationCheckContract {

    /**
     * Receives progress, results and failures, and is also the BaseView handed to
     * CommonSubscriber.
     */
    private UnreadNotificationCallback notificationView;
    private NotificationApi model;

    public NotificationPresenter(UnreadNotificationCallback view) {
        this.notificationView = view;
        this.model = new NotificationApiImpl();
    }

    @Override
    public void checkNotification(final NotificationCheckRequest request) {
        notificationView.showProgress();
        notifyComplete(new CompleteListener() {
            @Override
            public void onComplete() {
                addDisposable(model.checkNotification(request).subscribeWith(new CommonSubscriber<String>(notificationView) {
                    @Override
                    public void onNext(String s) {
                        // Hiding progress before parsing means progress is already gone when
                        // either result callback runs.
                        notificationView.hideProgress();
                        ResponseParser responseParser = new ResponseParser(s, NotificationUnreadResponse.class, new ResponseParserCallBack<NotificationUnreadResponse>() {
                            @Override
                            public void onSuccess(NotificationUnreadResponse data) {
                                notificationView.onUnreadNotificationsLoaded(data);
                            }

                            @Override
                            public void onFailure(int errCode, String errMsg) {
                                // Failures the parser reports carry its error code and message; no
                                // request data is passed back.
                                notificationView.onUnreadNotificationsFailed(errCode, errMsg);
                            }
                        });
                        responseParser.parse(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // For errors before a reply, only hideProgress is called here, then the
                        // superclass handles the throwable.
                        notificationView.hideProgress();
                        super.onError(e);
                    }
                }));
            }
        });
    }
}
