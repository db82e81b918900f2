/*
 * Fetches one page of notifications through NotificationListApi and hands it to a
 * NotificationPageCallback view. loadNotifications shows progress and gives notifyComplete a
 * CompleteListener; getNotificationList is called only when that listener's onComplete runs. A
 * reply is parsed as a list of NotificationResponse with a PageBean, and both are passed on whole.
 * A parser failure reports the code, the message and the page number taken from the request.
 * Transport errors hide progress and defer to CommonSubscriber.onError.
 */
package app.presenter;

import app.api.NotificationListApi;
import app.api.NotificationListApiImpl;
import app.callback.NotificationPageCallback;
import app.dialog.CompleteListener;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.common.PageBean;
import com.calnodor.unicorn.entity.request.GetNotificationListRequest;
import com.calnodor.unicorn.entity.response.NotificationResponse;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBackForList;

import java.util.ArrayList;

public class NotificationListPresenter extends BasePresenter implements NotificationListContract {
    private NotificationListApi service;
    private NotificationPageCallback view;

    public NotificationListPresenter(NotificationPageCallback view) {
        this.view = view;
        service = new NotificationListApiImpl();
    }

    @Override
    public void loadNotifications(GetNotificationListRequest request) {
        view.showProgress();

        notifyComplete(new CompleteListener() {
            @Override
            public void onComplete() {
                addDisposable(service.getNotificationList(request)
                        .subscribeWith(new CommonSubscriber<String>(view) {
                            @Override
                            public void onNext(String response) {
                                // Hidden before parsing, so progress ends on both parser outcomes.
                                view.hideProgress();

                                // The element class, not ArrayList, is given;
                                // ResponseParserCallBackForList returns the list and its PageBean
                                // together.
                                new ResponseParser<ArrayList<NotificationResponse>>(response, NotificationResponse.class, new ResponseParserCallBackForList<ArrayList<NotificationResponse>>() {
                                    @Override
                                    public void onSuccess(ArrayList<NotificationResponse> notificationRespons, PageBean pageBean) {
                                        view.onNotificationPageLoaded(notificationRespons, pageBean);
                                    }

                                    @Override
                                    public void onFailure(int code, String msg) {
                                        // The page comes from the original request; for example, a
                                        // failed request for page 3 reports page 3 to the view.
                                        view.onNotificationPageFailed(code, msg, request.getPage());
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
        });
    }

}
