/*
 * Downloads the notification list page by page, keeping the cursor in UserSessionStore's
 * notification last-id. Each page is converted and added to notificationList, and the users it
 * carries are saved to Realm at once. When the server reports no more pages, the whole list is
 * written to Realm. onHandleIntent starts the first request, and each loaded page starts the next
 * one from onNotificationPageLoaded. Every path ends by posting a NotificationFetchEvent with the
 * result, except a presenter responseFailure, which only clears the static fetching flag shared by
 * all instances.
 */
package com.calnodor.unicorn.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.common.PageBean;
import com.calnodor.unicorn.entity.event.NotificationFetchEvent;
import com.calnodor.unicorn.entity.realm.NotificationBean;
import com.calnodor.unicorn.entity.realm.UserBean;
import com.calnodor.unicorn.entity.request.GetNotificationListRequest;
import com.calnodor.unicorn.entity.response.NotificationResponse;
import com.calnodor.unicorn.entity.response.UserInfoResponse;

import app.callback.NotificationPageCallback;

import app.data.RealmStore;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.presenter.NotificationListContract;
import app.presenter.NotificationListPresenter;

import util.LogUtil;

public class FetchNotificationListService extends IntentService implements NotificationPageCallback {

    private static final String ACTION_FETCH_NOTIFICATION_LIST = "com.calnodor.unicorn.service.action.fetch.notification_list";

    private NotificationListContract notificationListPresenter;

    /**
     * Static, so it is shared by all instances. It is set just before each request and cleared by
     * all three presenter callbacks. While it is set, fetchNotificationPage returns without
     * requesting.
     */
    public static boolean fetching = false;

    public int pageIndex = 1;

    /**
     * Built on first save and holds notifications from every page until saveNotificationsToDb
     * writes them.
     */
    public List<NotificationBean> notificationList;

    public int fetchCount = 0;

    public FetchNotificationListService() {
        super("FetchNotificationListService");
    }


    private void saveNotifications(List<NotificationResponse> notifications) {
        if (notificationList == null) {
            notificationList = new ArrayList<>();
        }
        // An empty cursor means the download starts from the first page, so older entries are
        // dropped. On the first page the cursor is still empty and the list is cleared; pages
        // after that append, because onNotificationPageLoaded stores the new cursor after saving.
        if (TextUtils.isEmpty(UserSessionStore.getNotificationLastId())) {
            notificationList.clear();
        }
        if (notifications != null) {
            for (NotificationResponse notificationResponse : notifications) {
                if (notificationResponse != null) {
                    // Null entries are skipped. The bean is added before its users are read, so a
                    // failure below does not remove it.
                    NotificationBean notificationBean = NotificationBean.notificationResponseConvertToNotificationBean(notificationResponse);
                    notificationList.add(notificationBean);
                    try {
                        List<UserInfoResponse> userInfoResponses = notificationResponse.getUsers();
                        if (userInfoResponses != null && userInfoResponses.size() > 0) {
                            for (UserInfoResponse userInfoResponse : userInfoResponses) {
                                if (userInfoResponse != null) {
                                    UserBean userBean = UserBean.userInfoBeanConvertToUserBean(userInfoResponse);
                                    // Each user is saved with its own async call and no completion
                                    // callback, separately from the notification write.
                                    RealmStore.saveUserAsync(AppApplication.getInstance(),userBean,null);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    private void saveNotificationsToDb() {
        // An empty list posts a failure event and nothing is written.
        if (notificationList != null && notificationList.size() >= 1) {
            RealmStore realmStore = new RealmStore(AppApplication.getInstance());
            try {
                // The write is async, and its onError and onSuccess post the failure or success
                // event.
                realmStore.updateNotificationListAsync(notificationList, new RealmStore.ResultCallback() {
                    @Override
                    public void onError(Throwable error) {
                        NotificationFetchEvent event = new NotificationFetchEvent();
                        event.setSuccess(false);
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onSuccess() {
                        NotificationFetchEvent event = new NotificationFetchEvent();
                        event.setSuccess(true);
                        EventBus.getDefault().post(event);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                realmStore.close();
            }
        } else {
            NotificationFetchEvent event = new NotificationFetchEvent();
            event.setSuccess(false);
            EventBus.getDefault().post(event);
        }
    }

    public static void startFetchNotifications(Context context) {
        try {
            LogUtil.logMessage("[Fetch]fetchNotificationListServer");
            Intent intent = new Intent(context, FetchNotificationListService.class);
            intent.setAction(ACTION_FETCH_NOTIFICATION_LIST);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fetchNotificationPage() {
        // Stops a second request while one is in flight. The flag is static, so this also covers
        // other instances.
        if(fetching){
            return;
        }
        if (notificationListPresenter == null) {
            notificationListPresenter = new NotificationListPresenter(this);
        }
        String lastId = UserSessionStore.getNotificationLastId();
        LogUtil.logMessage("[Fetch]fetchNotificationList lastId = " + lastId);
        GetNotificationListRequest request = new GetNotificationListRequest();
        // Up to 100 notifications are asked for per page, starting after lastId.
        request.setPageSize(100);
        request.setLastId(lastId);
        fetching = true;
        notificationListPresenter.loadNotifications(request);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void responseFailure(int code, String msg) {
        fetching = false;
    }

    @Override
    public void onNotificationPageLoaded(ArrayList<NotificationResponse> list, PageBean pageBean) {
        // Cleared first so that the fetchNotificationPage call below is not blocked by its own
        // guard.
        fetching = false;
        if (list != null) {
            saveNotifications(list);
            if (pageBean != null) {
                int haveMore = pageBean.getHaveMore();
                String lastId = pageBean.getLastId();
                // The cursor only moves when the page gives a non-empty id, so the next request
                // continues after this page.
                if(!TextUtils.isEmpty(lastId)){
                    LogUtil.logMessage("[Fetch]fetchNotificationListServer lastId = " + lastId);
                    UserSessionStore.setNotificationLastId(lastId);
                }
                // A value of 1 requests the next page; any other value ends the download and
                // writes everything gathered.
                if (haveMore == 1) {
                    LogUtil.logMessage("[Fetch]fetchNotificationListServer 还有更多数据!");
                    fetchNotificationPage();
                } else {
                    saveNotificationsToDb();
                    if (notificationListPresenter != null) {
                        notificationListPresenter.detachView();
                    }
                }
            }else{
                saveNotificationsToDb();
                if (notificationListPresenter != null) {
                    notificationListPresenter.detachView();
                }
            }
        } else {
            // A null list posts a failure event, and notifications gathered from earlier pages are
            // not written.
            if (notificationListPresenter != null) {
                notificationListPresenter.detachView();
            }
            NotificationFetchEvent event = new NotificationFetchEvent();
            event.setSuccess(false);
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void onNotificationPageFailed(int code, String msg, int size) {
        // Earlier pages stay in notificationList and are not written, but the stored cursor keeps
        // the position they advanced to.
        fetching = false;
        NotificationFetchEvent event = new NotificationFetchEvent();
        event.setSuccess(false);
        EventBus.getDefault().post(event);
        if(null != notificationListPresenter){
            notificationListPresenter.detachView();
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            // Other actions and a null intent do nothing.
            if (ACTION_FETCH_NOTIFICATION_LIST.equals(action)) {
                fetchNotificationPage();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
