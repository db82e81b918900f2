/*
 * Loads one page of notifications through a NotificationQueryApiImpl and passes it to a
 * NotificationPageListCallback. Progress is shown, the query starts once the notifyComplete
 * listener fires, and its subscription is registered with addDisposable. The string reply is
 * parsed as a list of NotificationResponse plus a PageBean for the page, and both go to
 * onNotificationPageListLoaded. A parsed failure reaches onNotificationPageListFailed, while a
 * stream error only hides progress and calls the base onError.
 */
package app.presenter;

import app.api.NotificationSearchApi;
import app.api.NotificationQueryApiImpl;
import app.callback.NotificationPageListCallback;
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
 * Loads a page of like notifications (NOTIFICATION_QUERY_PATH).
 */
public class LikePresenter extends BasePresenter implements LikedListPresenter {
    /**
     * Declared as NotificationSearchApi but built as NotificationQueryApiImpl, so the call below
     * uses that implementation; NewFriendsPresenter uses the same interface with
     * NotificationSearchApiImpl.
     */
    private NotificationSearchApi service;
    private NotificationPageListCallback view;

    public LikePresenter(NotificationPageListCallback view) {
        this.view = view;
        service = new NotificationQueryApiImpl();
    }

    @Override
    public void searchLikedNotifications(final NotificationSearchRequest request) {
        view.showProgress();
        notifyComplete(new CompleteListener() {
            @Override
            public void onComplete() {
                // The request is sent as given; this class neither reads nor changes any paging
                // fields it holds.
                addDisposable(service.searchNotifications(request).subscribeWith(new CommonSubscriber<String>(view) {
                    @Override
                    public void onNext(String response) {
                        view.hideProgress();
                        new ResponseParser<ArrayList<NotificationResponse>>(response, NotificationResponse.class, new ResponseParserCallBackForList<ArrayList<NotificationResponse>>() {
                            @Override
                            public void onSuccess(ArrayList<NotificationResponse> list, PageBean pageBean) {
                                view.onNotificationPageListLoaded(list, pageBean);
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                view.onNotificationPageListFailed(code, msg);
                            }
                        }).parse(true);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // No view failure callback runs here, so onNotificationPageListFailed is
                        // not called for stream errors.
                        view.hideProgress();
                        super.onError(t);
                    }
                }));
            }
        });
    }
}
