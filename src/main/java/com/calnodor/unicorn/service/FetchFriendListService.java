/*
 * Pulls the user's connection list page by page and writes it to the local Realm store. A
 * list-action intent resets currentPage to 1 and calls fetchConnectionList; any other intent looks
 * up one friend by its id extra through a FriendListPresenter2. Results arrive in
 * onUserListAppended or onUserListRefreshed. These add the users to friendList and update the
 * avatar-and-name cache in UserSessionStore. On a middle page they request the next one; on the
 * last page they hand friendList to RealmStore, whose success marks the list fetched and posts a
 * RefreshFriendEvent. The static isFetching flag keeps a second list request from starting while
 * one is pending.
 */
package com.calnodor.unicorn.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.common.PageBean;
import com.calnodor.unicorn.entity.event.RefreshFriendEvent;
import com.calnodor.unicorn.entity.realm.AvatarAndNameBean;
import com.calnodor.unicorn.entity.realm.FriendBean;
import com.calnodor.unicorn.entity.request.GetConnectionListRequest;
import com.calnodor.unicorn.entity.request.GetFriendListRequest;
import com.calnodor.unicorn.entity.response.UserInfoResponse;

import util.LogUtil;

import app.presenter.ConnectionListPresenterImpl;
import app.presenter.FriendListPresenter;
import app.presenter.FriendListPresenter2;
import app.presenter.ConnectionListContract;

import app.callback.UserListAppendCallback;
import app.callback.UserListRefreshCallback;

import app.data.RealmStore;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FetchFriendListService extends IntentService implements UserListAppendCallback, UserListRefreshCallback {

    private FriendListPresenter friendListPresenter;
    private ConnectionListContract connectionListPresenter;

    /**
     * Page number for the next connection-list request; reset to 1 for each list intent and
     * advanced only in onUserListRefreshed.
     */
    public int currentPage = 1;

    public int loadedCount = 0;
    /**
     * Static, so every instance shares it; set in fetchConnectionList and cleared by each result
     * and failure callback.
     */
    public static boolean isFetching = false;

    /**
     * Collects users across pages until the last page is written to the database; emptied at the
     * start of a new run by saveFriends or saveFriendPage.
     */
    public List<FriendBean> friendList;


    public FetchFriendListService() {
        super("FetchFriendListService");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_FETCH_FRIEND_LIST.equals(action)) {
                currentPage = 1;
                fetchConnectionList();
            } else {
                // Any action other than the list action, including none, is treated as a
                // single-friend lookup by the "id" extra.
                final String id = intent.getStringExtra("id");
                fetchFriendById(id);
            }
        }
    }

    private void fetchConnectionList() {
        // Drops the call while a list request is pending; the callbacks clear the flag before
        // asking for the next page, so paging itself is not blocked.
        if (isFetching) {
            return;
        }
        if (connectionListPresenter == null) {
            connectionListPresenter = new ConnectionListPresenterImpl(this);
        }
        GetConnectionListRequest request = new GetConnectionListRequest();
        request.setPage(currentPage);
        // Pages are requested 30 at a time; the refresh callback derives the page count from the
        // page size the response reports back.
        request.setPageSize(30);
        isFetching = true;
        connectionListPresenter.loadConnectionList(request, true);
    }

    private void fetchFriendById(String id) {
        if (friendListPresenter == null) {
            friendListPresenter = new FriendListPresenter2(this);
        }
        LogUtil.logMessage("[Fetch]fetchFriend id = " + id);
        GetFriendListRequest request = new GetFriendListRequest();
        request.setFriend(id);
        friendListPresenter.loadFriendList(request, false);
    }

    @Override
    public void onUserListAppended(ArrayList<UserInfoResponse> userInfoResponses, PageBean pageBean, boolean shouldSync) {
        isFetching = false;

        if (userInfoResponses != null) {
            if (!shouldSync) {
                return;
            }
            LogUtil.logDebug("okhttp", "response=" + userInfoResponses.size());

            // saveFriends runs before the new last id is stored. So the first batch, seen while
            // the stored last id is still empty, clears friendList, and later batches append to
            // it.
            saveFriends(userInfoResponses);

            if (pageBean != null) {
                int haveMore = pageBean.getHaveMore();
                String lastId = pageBean.getLastId();
                if (!TextUtils.isEmpty(lastId)) {
                    LogUtil.logMessage("[Fetch]fetchFriendListServer lastId = " + lastId);
                    UserSessionStore.setFriendLastId(lastId);
                }
                // Only haveMore == 1 means more data; any other value ends the run and writes
                // friendList to the database.
                if (haveMore == 1) {
                    LogUtil.logMessage("[Fetch]fetchFriendListServer 还有更多数据!");
                    fetchConnectionList();
                } else {
                    saveFriendsToDatabase();
                    if (friendListPresenter != null) {
                        friendListPresenter.detachView();
                    }
                }
            } else {
                // Without page info, the users collected so far are written as the final batch.
                saveFriendsToDatabase();
                if (friendListPresenter != null) {
                    friendListPresenter.detachView();
                }
            }
        } else {
            if (friendListPresenter != null) {
                friendListPresenter.detachView();
            }
        }
    }

    /**
     * Converts each non-null user to a FriendBean for friendList and refreshes its avatar, name,
     * ids, gender and online status in the session cache. The cache key is the user id or, when
     * that is empty, the IM id. Any exception is printed and stops the loop, keeping the users
     * added before it.
     */
    private void saveFriends(List<UserInfoResponse> list) {
        try {
            if (friendList == null) {
                friendList = new ArrayList<>();
            }
            if (TextUtils.isEmpty(UserSessionStore.getFriendLastId())) {
                friendList.clear();
            }
            if (list != null) {
                for (UserInfoResponse bean : list) {
                    if (bean != null) {
                        //保存好友
                        FriendBean friendBean = FriendBean.userInfoBeanConvertToFriendBean(bean);
                        friendList.add(friendBean);
                        //保存头像
                        AvatarAndNameBean avatarAndNameBean = new AvatarAndNameBean();
                        avatarAndNameBean.setAvatar(bean.getAvatarOnlyUrl());
                        avatarAndNameBean.setName(bean.getName());
                        avatarAndNameBean.setUid(bean.getId());
                        avatarAndNameBean.setImId(bean.getImId());
                        avatarAndNameBean.setGender(bean.getGender());
                        avatarAndNameBean.setActive_code(bean.getOnlineStatus());
                        String id = bean.getId();
                        if (TextUtils.isEmpty(id)) {
                            id = bean.getImId();
                        }
                        UserSessionStore.updateAvatarAndName(id, avatarAndNameBean);
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same conversion as saveFriends, but friendList is cleared on page 1 instead of on an empty
     * stored last id, matching the page-number paging of onUserListRefreshed.
     */
    private void saveFriendPage(List<UserInfoResponse> list, int pageNo) {
        try {
            if (friendList == null) {
                friendList = new ArrayList<>();
            }
            if (pageNo == 1) {
                friendList.clear();
            }
            if (list != null) {
                for (UserInfoResponse bean : list) {
                    if (bean != null) {
                        //保存好友
                        FriendBean friendBean = FriendBean.userInfoBeanConvertToFriendBean(bean);
                        friendList.add(friendBean);
                        //保存头像
                        AvatarAndNameBean avatarAndNameBean = new AvatarAndNameBean();
                        avatarAndNameBean.setAvatar(bean.getAvatarOnlyUrl());
                        avatarAndNameBean.setName(bean.getName());
                        avatarAndNameBean.setUid(bean.getId());
                        avatarAndNameBean.setImId(bean.getImId());
                        avatarAndNameBean.setGender(bean.getGender());
                        avatarAndNameBean.setActive_code(bean.getOnlineStatus());
                        String id = bean.getId();
                        if (TextUtils.isEmpty(id)) {
                            id = bean.getImId();
                        }
                        UserSessionStore.updateAvatarAndName(id, avatarAndNameBean);
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes friendList through RealmStore asynchronously; a null or empty list writes nothing.
     * Only the success callback marks the list as fetched and posts RefreshFriendEvent, and an
     * error leaves both undone. The store is closed in finally once the async call has been
     * issued.
     */
    private void saveFriendsToDatabase() {
        if (friendList == null || friendList.size() < 1) {
            return;
        }
        RealmStore realmStore = new RealmStore(AppApplication.getInstance());
        try {
            realmStore.updateFriendListAsync(friendList, new RealmStore.ResultCallback() {
                @Override
                public void onSuccess() {
                    UserSessionStore.setHasFetchedFriendList(true);
                    //刷新好友列表
                    EventBus.getDefault().post(new RefreshFriendEvent());
                }

                @Override
                public void onError(Throwable error) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realmStore.close();
        }

    }

    /**
     * Same write as saveFriendsToDatabase, used at the end of the page-number path in
     * onUserListRefreshed.
     */
    private void syncFriendsToDatabase() {
        if (friendList == null || friendList.size() < 1) {
            return;
        }
        RealmStore realmStore = new RealmStore(AppApplication.getInstance());
        try {
            realmStore.updateFriendListAsync(friendList, new RealmStore.ResultCallback() {
                @Override
                public void onSuccess() {
                    UserSessionStore.setHasFetchedFriendList(true);
                    //刷新好友列表
                    EventBus.getDefault().post(new RefreshFriendEvent());
                }

                @Override
                public void onError(Throwable error) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realmStore.close();
        }

    }

    @Override
    public void onUserListAppendFailed(int errorCode, String msg, int liveness) {
        // Clears the pending flag so the next list intent is not dropped.
        isFetching = false;

        if (friendListPresenter != null) {
            friendListPresenter.detachView();
        }
    }

    @Override
    public void responseFailure(int code, String msg) {
        // Resets the pending flag for any code; unlike the other failure callbacks, it detaches no
        // presenter.
        isFetching = false;

        // token expired
        if (code == 1001) {
            LogUtil.logMessage("[TOKEN]过期，刷新token！] code=" + code + ",msg=" + msg);
        }
    }

    @Override
    public void onUserListRefreshed(ArrayList<UserInfoResponse> userList, PageBean pageBean, boolean shouldSync) {
        isFetching = false;
        if (userList != null) {
            if (!shouldSync) {
                return;
            }
            // pageBean.getPage() decides whether friendList is emptied first, so the page number
            // reported back must start at 1.
            saveFriendPage(userList, pageBean.getPage());
            //检查后面是否还有！
            boolean hasMore = false;
            try {
                int pageSize = pageBean.getPageSize();
                int total = pageBean.getTotal();
                // Ceiling division: pageSize 30 and total 65 give (30 + 64) / 30 = 3 pages, so
                // page 2 asks for page 3 and page 3 ends the run. A page size of 0 throws, and the
                // catch turns that into no more pages.
                int totalPage = (pageSize + total - 1) / pageSize;
                if (pageBean.getPage() < totalPage) {
                    hasMore = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (hasMore) {
                // The next page number comes from the response, not from currentPage, so the
                // request follows the page the response says it returned.
                currentPage = pageBean.getPage() + 1;
                fetchConnectionList();
                return;
            } else {
                //同步好友到数据库
                syncFriendsToDatabase();
            }
        }
        // Detached once no other page was requested; detaching disposes a pending request.
        if (connectionListPresenter != null) {
            connectionListPresenter.detachView();
        }
    }


    @Override
    public void onRefreshFailed(int errorCode, String msg) {
        isFetching = false;
        if (connectionListPresenter != null) {
            connectionListPresenter.detachView();
        }
    }


    private static final String ACTION_FETCH_FRIEND_LIST = "com.calnodor.unicorn.service.action.fetch.friend_list";

    /**
     * Swallows any exception from startService after printing it; unlike the other starters, this
     * one logs nothing before starting.
     */
    public static void startFetchFriendList(Context context) {
        try {
            Intent intent = new Intent(context, FetchFriendListService.class);
            intent.setAction(ACTION_FETCH_FRIEND_LIST);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }
}
