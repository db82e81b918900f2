/*
 * Loads one page of notifications through NotificationSearchApiImpl and passes it to a
 * NotificationListCallback. After progress is shown, the search starts only when the
 * notifyComplete listener fires, and addDisposable holds its subscription. The reply string is
 * parsed into NotificationResponse items and a PageBean, which go together to
 * onNotificationListLoaded. A parsed failure goes to onNotificationListFailed with the server's
 * code and message; a stream error hides progress and leaves the rest to the base subscriber.
 */
package app.presenter;

import app.api.NotificationSearchApi;
import app.api.NotificationSearchApiImpl;
import app.callback.NotificationListCallback;
import app.dialog.CompleteListener;
import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.common.PageBean;
import com.calnodor.unicorn.entity.request.NotificationSearchRequest;
import com.calnodor.unicorn.entity.response.NotificationResponse;
import com.calnodor.unicorn.network.response.ResponseParser;
import com.calnodor.unicorn.network.response.ResponseParserCallBackForList;

import java.util.ArrayList;

/**
 * Loads a page of notifications of one type (new friends, visitors, seeking requests).
 */
public class NewFriendsPresenter extends BasePresenter implements NotificationSearchContract {
    /**
     * Same interface as in LikePresenter, but built as NotificationSearchApiImpl, so the two
     * presenters reach different implementations.
     */
    private NotificationSearchApi service;
    private NotificationListCallback view;

    public NewFriendsPresenter(NotificationListCallback view) {
        this.view = view;
        service = new NotificationSearchApiImpl();
    }

    @Override
    public void searchNotifications(final NotificationSearchRequest request) {
        view.showProgress();
        notifyComplete(new CompleteListener() {
            @Override
            public void onComplete() {
                addDisposable(service.searchNotifications(request).subscribeWith(new CommonSubscriber<String>(view) {
                    @Override
                    public void onNext(String response) {
                        view.hideProgress();
                        // NotificationResponse.class gives the item type; the list and the page
                        // both arrive through the list parser's onSuccess.
                        new ResponseParser<ArrayList<NotificationResponse>>(response, NotificationResponse.class, new ResponseParserCallBackForList<ArrayList<NotificationResponse>>() {
                            @Override
                            public void onSuccess(ArrayList<NotificationResponse> list, PageBean pageBean) {
                                view.onNotificationListLoaded(list, pageBean);
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                view.onNotificationListFailed(code, msg);
                            }
                        }).parse(true);
                    }

                    @Override
                    public void onError(Throwable t) {
                        view.hideProgress();
                        // onNotificationListFailed is not called on this path; the view only sees
                        // progress hidden.
                        super.onError(t);
                    }
                }));
            }
        });
    }
}
