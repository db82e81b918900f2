/*
 * Stores and reads the app's local user, friend, team, notification and notice-message records in
 * a Realm database. Each instance opens the default Realm on the thread that creates it and keeps
 * it until close(). The static helpers wrap one short-lived instance around a single call and
 * close it in finally. Writes run inside Realm transactions, and most of them are asynchronous and
 * report their outcome through a callback; several upsert a record by looking it up by id and then
 * either copying fields onto it or inserting a copy. Reads hand back detached copies, either
 * directly or through change listeners on asynchronous results held in fields.
 */
package app.data;

import android.content.Context;
import android.text.TextUtils;

import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.realm.FriendBean;
import com.calnodor.unicorn.entity.realm.NotificationBean;
import com.calnodor.unicorn.entity.realm.NotifyMessageBean;
import com.calnodor.unicorn.entity.realm.TeamFBBean;
import com.calnodor.unicorn.entity.realm.UserBean;

import util.LogUtil;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

/**
 * RealmStore - Realm数据持久化工具
 */
public class RealmStore {
    /**
     * Set in the constructor and used by every instance method, so those methods must run on the
     * thread that built the store and before close() is called.
     */
    private Realm realm;

    // 异步查询结果需保持强引用，否则监听器可能被回收
    private RealmResults<FriendBean> friendResults;
    /**
     * Held for the same reason as friendResults; each queryTeamFBs call replaces it with a new
     * live result.
     */
    private RealmResults<TeamFBBean> teamFBResults;
    /**
     * Holds the live result of the latest queryNotifyMessages call so that its change listener
     * keeps being delivered.
     */
    private RealmResults<NotifyMessageBean> notifyMessageResults;

    /**
     * Opens the default Realm configuration for the current thread. The caller owns this store and
     * must call close() on that same thread to release the instance.
     */
    public RealmStore(Context context) {
        this.realm = Realm.getDefaultInstance();
    }

    // =======================================
    // 静态便捷方法：打开实例、执行操作后关闭
    // =======================================
    public static void saveNotificationAsync(Context context, NotificationBean notification, ResultCallback callback) {
        // Returns without opening a store when there is nothing to save. Otherwise the
        // asynchronous upsert is scheduled and close() runs in finally, even when scheduling
        // throws.
        if (notification == null) return;
        RealmStore store = new RealmStore(context);
        try {
            store.updateNotificationAsync(notification, callback);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            store.close();
        }
    }

    // 同步保存用户信息
    public static void saveUser(Context context, UserBean userBean) {
        // The write here is synchronous, so it has committed or thrown before finally closes the
        // store; any exception from it is printed instead of reaching the caller.
        if (userBean == null) return;
        RealmStore store = new RealmStore(context);
        try {
            store.syncUser(userBean);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            store.close();
        }
    }

    // 异步保存用户信息
    public static void saveUserAsync(Context context, UserBean userBean, ResultCallback callback) {
        // Null users are ignored. A user without an id opens and closes a store, but
        // updateUserAsync returns early, so nothing is written and the callback is not called.
        if (userBean == null) return;
        RealmStore store = new RealmStore(context);
        try {
            store.updateUserAsync(userBean, callback);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            store.close();
        }
    }

    // 保存TeamFB列表
    public static void saveTeamFBList(Context context, List<TeamFBBean> teamFBBeans, ResultCallback callback) {
        // The list is forwarded unchanged, so the beans are written with whatever user_id they
        // already carry; no member id is stamped on them.
        if (teamFBBeans == null) return;
        RealmStore store = new RealmStore(context);
        try {
            store.updateTeamFBListAsync(teamFBBeans, callback);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            store.close();
        }
    }

    // 删除指定通知
    public static void deleteNotificationById(Context context, String msgId, ResultCallback callback) {
        // Null or empty ids return before any store is opened; every notification whose id equals
        // msgId is deleted.
        if (TextUtils.isEmpty(msgId)) return;
        RealmStore store = new RealmStore(context);
        try {
            store.deleteNotification(msgId, callback);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            store.close();
        }
    }

    // 根据IM ID查询用户
    public static UserBean findUserByImIdStatic(Context context, String imId) {
        // The returned object comes from copyFromRealm, so it stays readable after finally closes
        // the store. Any exception from the lookup is printed and yields null.
        if (TextUtils.isEmpty(imId)) return null;
        RealmStore store = new RealmStore(context);
        try {
            return store.findUserByImId(imId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            store.close();
        }
    }

    // 根据用户ID查询用户对象
    public static UserBean findUserByIdStatic(Context context, String userId) {
        // Same open, copy and close pattern as findUserByImIdStatic, but it matches only the id
        // field and has no imId lookup.
        if (TextUtils.isEmpty(userId)) return null;
        RealmStore store = new RealmStore(context);
        try {
            return store.findUserById(userId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            store.close();
        }
    }

    // =======================================
    // 内部实现方法
    // =======================================

    /**
     * 更新TeamFB 异步方式
     */
    public void updateTeamFBAsync(TeamFBBean teamFB, ResultCallback callback) {
        // The id is the lookup key for the upsert below, so beans without one are skipped and the
        // callback is never called.
        if (teamFB == null || TextUtils.isEmpty(teamFB.getId())) return;
        LogUtil.logDebug("okhttp", "异步更新TeamFB：" + teamFB.getId());
        // Stamps the current member id on the caller's object before scheduling, so an inserted
        // copy carries it and queryTeamFBs, which filters on user_id, can find it.
        teamFB.setUser_id(UserSessionStore.getUserMemberId());
        // 异步事务
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realmThread) {
                try {
                    // Runs on Realm's background thread with its own instance, realmThread; the
                    // store's realm field belongs to the caller's thread and is not used here.
                    TeamFBBean localTeamFB = realmThread.where(TeamFBBean.class)
                            .equalTo("id", teamFB.getId())
                            .findFirst();
                    // 若对象存在，则更新
                    if (localTeamFB != null) {
                        LogUtil.logDebug("okhttp", "异步更新：" + localTeamFB.getId());
                        // An existing row is updated in place by copying fields from the passed
                        // bean, which keeps the managed object and its identity.
                        TeamFBBean.updateTeamFBBean(localTeamFB, teamFB);
                    } else {
                        LogUtil.logDebug("okhttp", "异步添加操作：" + teamFB.getId());
                        // 若对象不存在，则插入新记录
                        realmThread.copyToRealm(teamFB);
                    }
                } catch (Exception e) {
                    // Because the exception is caught here, the transaction still commits whatever
                    // was written before the failure, and onSuccess is reported rather than
                    // onError.
                    e.printStackTrace();
                }
            }
        }, new Realm.Transaction.OnSuccess() { // 事务成功回调
            @Override
            public void onSuccess() {
                LogUtil.logDebug("okhttp", "更新成功：" + teamFB.getId());
                // OnSuccess and OnError are delivered back on the thread that called
                // executeTransactionAsync, after the commit or the rollback.
                if (callback != null) callback.onSuccess();
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                error.printStackTrace();
                LogUtil.logDebug("okhttp", "!!更新失败：" + teamFB.getId());
                if (callback != null) callback.onError(error);
            }
        });
    }

    /**
     * 批量更新TeamFB 异步方式
     */
    public void updateTeamFBListAsync(List<TeamFBBean> teamFBs, ResultCallback callback) {
        // A null list is ignored. An empty list still runs a transaction that writes nothing and
        // then reports success.
        if (teamFBs == null) return;
        LogUtil.logDebug("okhttp", "[updateTeamFBListAsync]异步更新 列表size：" + teamFBs.size());

        // 异步事务
        realm.executeTransactionAsync(new Realm.Transaction() {
            // There is no try/catch here, so an exception thrown by insertOrUpdate cancels the
            // whole transaction and no bean from the list is kept; the exception reaches onError.
            @Override
            public void execute(Realm realmThread) {
                // 批量更新或插入
                realmThread.insertOrUpdate(teamFBs);
            }
        }, new Realm.Transaction.OnSuccess() { // 事务成功回调
            @Override
            public void onSuccess() {
                LogUtil.logDebug("okhttp", "更新成功：");
                if (callback != null) callback.onSuccess();
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                error.printStackTrace();
                LogUtil.logDebug("okhttp", "!!更新失败：");
                if (callback != null) callback.onError(error);
            }
        });
    }

    /**
     * 同步保存用户信息
     */
    public void syncUser(UserBean user) {
        // Blocks the calling thread until the commit. Unlike the async methods, an exception here
        // cancels the transaction and propagates to the caller.
        if (user == null || TextUtils.isEmpty(user.getId())) return;
        // 同步事务
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realmThread) {
                // This uses the same find-then-update-or-insert rule as updateUserAsync, keyed on
                // id, so repeated saves of one user update a single row.
                UserBean localUser = realmThread.where(UserBean.class)
                        .equalTo("id", user.getId())
                        .findFirst();
                // 若对象存在，则更新
                if (localUser != null) {
                    LogUtil.logDebug("okhttp", "同步更新：" + localUser.getId());
                    UserBean.updateUserBean(localUser, user);
                } else {
                    LogUtil.logDebug("okhttp", "同步创建：" + user.getId());
                    // 若对象不存在，则插入新记录
                    realmThread.copyToRealm(user);
                }
            }
        });
    }

    /**
     * 更新用户信息
     */
    public void updateUserAsync(UserBean user, ResultCallback callback) {
        // Users that are null or have no id are ignored without calling the callback.
        if (user == null || TextUtils.isEmpty(user.getId())) return;

        // 异步事务
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realmThread) {
                try {
                    // A match by id is updated field by field; if there is no match, the passed
                    // object is copied in as a new row.
                    UserBean localUser = realmThread.where(UserBean.class)
                            .equalTo("id", user.getId())
                            .findFirst();
                    // 若对象存在，则更新
                    if (localUser != null) {
                        LogUtil.logDebug("okhttp", "异步更新：" + localUser.getId());
                        UserBean.updateUserBean(localUser, user);
                    } else {
                        LogUtil.logDebug("okhttp", "异步操作：" + user.getId());
                        // 若对象不存在，则插入新记录
                        realmThread.copyToRealm(user);
                    }
                } catch (Exception e) {
                    // Swallowed failures leave the transaction to commit, so the callback still
                    // sees onSuccess.
                    e.printStackTrace();
                }
            }
        }, new Realm.Transaction.OnSuccess() { // 事务成功回调
            @Override
            public void onSuccess() {
                LogUtil.logDebug("okhttp", "更新成功：" + user.getId());
                if (callback != null) callback.onSuccess();
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                error.printStackTrace();
                LogUtil.logDebug("okhttp", "!!更新失败：" + user.getId());
                if (callback != null) callback.onError(error);
            }
        });
    }

    /**
     * 更新用户头像 异步方式
     */
    public void updateUserAvatar(String id, String avatar, ResultCallback callback) {
        // 异步事务
        if (TextUtils.isEmpty(id)) return;
        // Only changes a user row that already exists. When no row has this id, the transaction
        // commits with no change and onSuccess is still reported.
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realmThread) {
                try {
                    UserBean UserBean = realmThread.where(UserBean.class)
                            .equalTo("id", id).findFirst();
                    if (UserBean != null) {
                        UserBean.setAvatar(avatar);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Realm.Transaction.OnSuccess() { // 事务成功回调
            @Override
            public void onSuccess() {
                LogUtil.logDebug("okhttp", "更新头像成功：id = " + id + "，avatar = " + avatar);
                if (callback != null) callback.onSuccess();
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                error.printStackTrace();
                LogUtil.logDebug("okhttp", "!!更新头像失败：id=" + id);
                if (callback != null) callback.onError(error);
            }
        });
    }

    /**
     * 关闭Realm实例
     */
    public void close() {
        // Releases this store's Realm reference. After this, the results held in the fields are no
        // longer valid, and no query or transaction may be started on this store.
        if (realm != null) {
            LogUtil.logDebug("okhttp", "Realm关闭");
            realm.close();
        }
    }

    // 删除好友
    public void deleteFriend(Context context, String uid, String friendId, FriendDeleteCallback callback) {
        // There is no empty check on uid or friendId, and no row matches unless both id equals
        // friendId and friend_uid equals uid.
        LogUtil.logDebug("okhttp", "删除好友！当前uid=" + uid + "，好友id=" + friendId);
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<FriendBean> result = realm.where(FriendBean.class)
                        .equalTo("id", friendId)
                        .equalTo("friend_uid", uid)
                        .findAll();
                // findAll does not return null, so in effect only the size test decides the
                // branch.
                if (result != null && result.size() > 0) {
                    result.deleteAllFromRealm(); // 删除所有匹配项
                    // Called inside the transaction on the background thread, before the commit,
                    // and it receives the current user's uid, not friendId.
                    if (callback != null) callback.onRemoved(uid);
                } else {
                    // When nothing matches, the empty transaction still commits and onSuccess
                    // runs, but onRemoved does not.
                    LogUtil.logDebug("okhttp", "当前好友不存在！！");
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                LogUtil.logDebug("okhttp", "删除好友成功！");
                if (callback != null) callback.onSuccess();
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                LogUtil.logDebug("okhttp", "删除好友失败！");
                if (callback != null) callback.onError(error);
            }
        });
    }

    // 删除指定的通知消息
    public void deleteNotification(String msgId, ResultCallback callback) {
        // This method does not check msgId; the static deleteNotificationById checks it before
        // calling.
        LogUtil.logDebug("okhttp", "删除通知！msgId=" + msgId);
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<NotificationBean> result = realm.where(NotificationBean.class)
                        .equalTo("id", msgId)
                        .findAll();
                // An empty result makes the delete a no-op, and success is still reported to the
                // callback.
                if (result != null) {
                    result.deleteAllFromRealm(); // 删除所有匹配项
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                LogUtil.logDebug("okhttp", "删除通知成功！");
                if (callback != null) callback.onSuccess();
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                LogUtil.logDebug("okhttp", "删除通知失败！");
                if (callback != null) callback.onError(error);
            }
        });
    }

    // 查询所有好友列表
    public void queryFriends(String uid, FriendListCallback callback) {
        // Without a callback there is nowhere to deliver results, so no query is started.
        if (callback == null) return;
        LogUtil.logDebug("okhttp", "查询全部好友！当前user=" + uid);
        // findAllAsync returns at once. The listener below fires when the first load finishes and
        // again after each committed change that affects these friends, for as long as this store
        // stays open.
        friendResults = realm.where(FriendBean.class).equalTo("friend_uid", uid)
                .findAllAsync();
        friendResults.addChangeListener(new RealmChangeListener<RealmResults<FriendBean>>() {
                    @Override
                    public void onChange(RealmResults<FriendBean> results) {
                        // The copies are detached, so the list given to the callback stays usable
                        // after close() and is not tied to this thread.
                        List<FriendBean> friends = realm.copyFromRealm(results);
                        callback.onResult(friends);
                    }
                });
    }

    // 查询所有未读的通知消息
    public List<NotificationBean> queryUnreadNotifications() {
        // The member id comes from the session; when no member id is set, null is returned rather
        // than an empty list.
        String uid = UserSessionStore.getUserMemberId();
        if (TextUtils.isEmpty(uid)) return null;
        LogUtil.logDebug("okhttp", "查询All未读通知消息！当前uid=" + uid);
        // Keeps rows whose status is anything but 0, with the newest updateTime first and at most
        // 100 rows; with 150 matches, the 100 most recently updated ones are returned.
        RealmResults<NotificationBean> results = realm.where(NotificationBean.class).equalTo("uid", uid)
                .notEqualTo("status", 0)
                .sort("updateTime", Sort.DESCENDING)
                .limit(100L)
                .findAll();
        // This is a synchronous query on the caller's thread; the copy detaches the rows before
        // they are returned.
        return realm.copyFromRealm(results);
    }

    // 查询所有team fb列表
    public void queryTeamFBs(TeamFBListCallback callback) {
        if (callback == null) return;
        // The member id is read once, when this method is called, so a later change of session
        // does not change what this live result matches.
        teamFBResults = realm.where(TeamFBBean.class).equalTo("user_id", UserSessionStore.getUserMemberId())
                .findAllAsync();
        teamFBResults.addChangeListener(new RealmChangeListener<RealmResults<TeamFBBean>>() {
                    @Override
                    public void onChange(RealmResults<TeamFBBean> results) {
                        // Every change notification sends a fresh, full detached copy of the
                        // matching teams to the callback.
                        List<TeamFBBean> friends = realm.copyFromRealm(results);
                        callback.onResult(friends);
                    }
                });
    }

    // 查询所有未读的通知消息
    public List<NotificationBean> queryUnreadNotificationList() {
        // Like queryUnreadNotifications, it returns null when no member is in the session.
        String uid = UserSessionStore.getUserMemberId();
        if (TextUtils.isEmpty(uid)) return null;
        LogUtil.logDebug("okhttp", "查询All未读通知消息！当前uid=" + uid);
        // In contrast to queryUnreadNotifications, this keeps only rows whose status equals 0,
        // sorted newest first and capped at 1000 rows.
        RealmResults<NotificationBean> results = realm.where(NotificationBean.class)
                .equalTo("uid", uid)
                .equalTo("status", 0)
                .sort("updateTime", Sort.DESCENDING)
                .limit(1000L)
                .findAll();
        return realm.copyFromRealm(results);
    }

    // 查询所有通知消息列表
    public void queryNotifyMessages(String uid, int type, NotifyMessageListCallback callback) {
        if (callback == null) return;
        LogUtil.logDebug("okhttp", "查询All通知消息！当前uid=" + uid + ",type=" + type);
        // Matches the given uid and type and drops rows whose hasRead is 1, so a row with hasRead
        // 0, or any other value, is included.
        notifyMessageResults = realm.where(NotifyMessageBean.class)
                .equalTo("uid", uid)
                .equalTo("type", type)
                .notEqualTo("hasRead", 1)
                .findAllAsync();
        // As in queryFriends, the first call comes after the background load and later calls
        // follow changes to matching messages.
        notifyMessageResults.addChangeListener(new RealmChangeListener<RealmResults<NotifyMessageBean>>() {
                    @Override
                    public void onChange(RealmResults<NotifyMessageBean> results) {
                        List<NotifyMessageBean> messages = realm.copyFromRealm(results);
                        LogUtil.logDebug("okhttp", "查询All通知消息成功！");
                        callback.onResult(messages);
                    }
                });
    }

    // 根据IM ID查询用户信息
    public UserBean findUserByImId(String imId) {
        // Matches on the imId field only; the id fallback happens below.
        RealmResults<UserBean> results = realm.where(UserBean.class)
                .equalTo("imId", imId)
                .findAll();
        // 转换为 List 并返回第一个元素（若存在）
        List<UserBean> userList = realm.copyFromRealm(results);
        // When several users share the imId, only the first in Realm's default result order is
        // returned.
        UserBean user = null;
        if (userList != null && userList.size() > 0) {
            user = userList.get(0);
        }
        // 若未找到，则按用户 ID 查询
        if (user == null) {
            // The same string is then tried as a user id. For example, "abc" with no imId match
            // returns the user whose id is "abc", or null when that is missing too.
            user = findUserById(imId);
        }
        return user;
    }

    // 根据用户ID查询用户信息
    public UserBean findUserById(String id) {
        // A null id is not checked here; the static wrapper filters out empty ids before calling.
        RealmResults<UserBean> results = realm.where(UserBean.class)
                .equalTo("id", id)
                .findAll();
        // 转换为 List 并返回第一个元素（若存在）
        List<UserBean> userList = realm.copyFromRealm(results);
        // Yields null when nothing matches, and otherwise a detached copy of the first match.
        return userList != null && userList.size() > 0 ? userList.get(0) : null;
    }

    // 更新好友信息
    public void updateFriendAsync(FriendBean friend, ResultCallback callback) {
        if (friend == null) return;
        // Friends without an id are skipped because the upsert below looks rows up by id, and the
        // callback is not called.
        if (TextUtils.isEmpty(friend.getId())) {
            return;
        }
        // 异步事务
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                try {
                    // The lookup uses id alone, unlike deleteFriend, which also requires
                    // friend_uid.
                    FriendBean local = realm.where(FriendBean.class).equalTo("id", friend.getId()).findFirst();
                    // 若对象存在，则更新
                    if (local != null) {
                        LogUtil.logDebug("okhttp", "异步更新：" + local.getId());
                        // Copies fields from the passed friend onto the stored row. If no row has
                        // this id, the passed object is inserted instead.
                        FriendBean.updateFriendBean(local, friend);
                    } else {
                        LogUtil.logDebug("okhttp", "异步添加操作：" + friend.getId());
                        // 若对象不存在，则插入新记录
                        realm.copyToRealm(friend);
                    }
                } catch (Exception e) {
                    // A caught failure still lets the transaction commit and report onSuccess.
                    e.printStackTrace();
                }
            }
        }, new Realm.Transaction.OnSuccess() { // 事务成功回调
            @Override
            public void onSuccess() {
                LogUtil.logDebug("okhttp", "更新成功：" + friend.getId());
                if (callback != null) callback.onSuccess();
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                error.printStackTrace();
                LogUtil.logDebug("okhttp", "!!更新失败：" + friend.getId());
                if (callback != null) callback.onError(error);
            }
        });
    }

    /**
     * 更新好友头像和在线状态 异步方式
     */
    public void updateFriendAvatarStatus(String id, String avatar, int is_online, ResultCallback callback) {
        // 异步事务
        if (TextUtils.isEmpty(id)) return;
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realmThread) {
                try {
                    // Only an existing friend row is changed; if no row has this id, nothing is
                    // inserted.
                    FriendBean friendBean = realmThread.where(FriendBean.class).equalTo("id", id).findFirst();
                    if (friendBean != null) {
                        friendBean.setAvatar(avatar);
                        // The int is stored as its decimal string, for example 1 becomes "1" and 0
                        // becomes "0".
                        friendBean.setIs_online("" + is_online);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Realm.Transaction.OnSuccess() { // 事务成功回调
            @Override
            public void onSuccess() {
                LogUtil.logDebug("okhttp", "更新头像成功：id = " + id + "，avatar = " + avatar);
                if (callback != null) callback.onSuccess();
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                error.printStackTrace();
                LogUtil.logDebug("okhttp", "!!更新头像失败：id=" + id);
                if (callback != null) callback.onError(error);
            }
        });
    }

    // 仅更新好友的头像
    public void updateFriendAvatar(String id, String avatar, ResultCallback callback) {
        // 异步事务
        if (TextUtils.isEmpty(id)) return;
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realmThread) {
                try {
                    // Same as updateFriendAvatarStatus except that the online field is left as it
                    // is.
                    FriendBean friendBean = realmThread.where(FriendBean.class).equalTo("id", id).findFirst();
                    if (friendBean != null) {
                        friendBean.setAvatar(avatar);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Realm.Transaction.OnSuccess() { // 事务成功回调
            @Override
            public void onSuccess() {
                LogUtil.logDebug("okhttp", "更新头像成功：id = " + id + "，avatar = " + avatar);
                if (callback != null) callback.onSuccess();
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                error.printStackTrace();
                LogUtil.logDebug("okhttp", "!!更新头像失败：id=" + id);
                if (callback != null) callback.onError(error);
            }
        });
    }

    /**
     * 批量更新好友列表
     */
    public void updateFriendListAsync(List<FriendBean> friends, ResultCallback callback) {
        // A null list is ignored without calling the callback.
        if (friends == null) return;
        LogUtil.logDebug("okhttp", "[FetchFriend]异步更新好友列表size：" + friends.size());
        // The whole list is written in one transaction, so a failure in insertOrUpdate leaves none
        // of it stored and goes to onError.
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // 批量更新或插入
                realm.insertOrUpdate(friends);
            }
        }, new Realm.Transaction.OnSuccess() { // 事务成功回调
            @Override
            public void onSuccess() {
                LogUtil.logDebug("okhttp", "[FetchFriend]异步更新好友成功");
                if (callback != null) callback.onSuccess();
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                error.printStackTrace();
                LogUtil.logDebug("okhttp", "[FetchFriend]异步更新好友失败！");
                if (callback != null) callback.onError(error);
            }
        });
    }

    /**
     * 将好友的已读标志修改为 1（仅更新已存在的记录）
     */
    public void markFriendRead(FriendBean user, ResultCallback callback) {
        if (user == null) return;
        // A friend without an id cannot be looked up, so the method returns without calling the
        // callback.
        if (TextUtils.isEmpty(user.getId())) {
            return;
        }
        // 异步事务
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                try {
                    FriendBean localUser = realm.where(FriendBean.class).equalTo("id", user.getId()).findFirst();
                    // 若对象存在，则更新
                    if (localUser != null) {
                        LogUtil.logDebug("okhttp", "异步更新：" + localUser.toString());
                        // The read flag is written first, and then the passed friend's fields are
                        // copied onto the same stored row with updateFriendBean.
                        localUser.setRead("1");
                        FriendBean.updateFriendBean(localUser, user);
                    } else {
                        // Unknown friends are not inserted, yet the transaction still commits and
                        // onSuccess is reported.
                        LogUtil.logDebug("okhttp", "不存在，不更新：" + user.getId());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Realm.Transaction.OnSuccess() { // 事务成功回调
            @Override
            public void onSuccess() {
                LogUtil.logDebug("okhttp", "成功：" + user.getId());
                if (callback != null) callback.onSuccess();
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                error.printStackTrace();
                LogUtil.logDebug("okhttp", "失败：" + user.getId());
                if (callback != null) callback.onError(error);
            }
        });
    }

    /**
     * 更新通知信息
     */
    public void updateNotificationAsync(NotificationBean notification, ResultCallback callback) {
        if (notification == null) return;
        // A notification without an id is ignored, since the upsert below is keyed on id.
        if (TextUtils.isEmpty(notification.getId())) {
            return;
        }
        // 归属当前用户，并刷新更新时间
        notification.setUid(UserSessionStore.getUserMemberId());
        // The caller's object is changed before scheduling, so an inserted copy belongs to the
        // current member and carries the current time; that time places it first in queries sorted
        // by updateTime descending.
        notification.setUpdateTime(System.currentTimeMillis());
        // 异步事务
        LogUtil.logDebug("okhttp", "异步更新通知信息：" + notification.toString());
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                try {
                    // Looked up by id alone, so a row with this id is updated even when its stored
                    // uid is different.
                    NotificationBean localMessage = realm.where(NotificationBean.class).equalTo("id", notification.getId()).findFirst();
                    // 若对象存在，则更新
                    if (localMessage != null) {
                        LogUtil.logDebug("okhttp", "异步更新：" + localMessage.getId());
                        NotificationBean.updateNotificationBean(localMessage, notification);

                    } else {
                        LogUtil.logDebug("okhttp", "异步添加操作：" + notification.getId());
                        // 若对象不存在，则插入新记录
                        realm.copyToRealm(notification);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Realm.Transaction.OnSuccess() { // 事务成功回调
            @Override
            public void onSuccess() {
                LogUtil.logDebug("okhttp", "更新成功：" + notification.getId());
                if (callback != null) callback.onSuccess();
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                error.printStackTrace();
                LogUtil.logDebug("okhttp", "!!更新失败：" + notification.getId());
                if (callback != null) callback.onError(error);
            }
        });
    }

    /**
     * 批量更新通知信息
     */
    public void updateNotificationListAsync(List<NotificationBean> notifications, ResultCallback callback) {
        if (notifications == null) return;
        LogUtil.logDebug("okhttp", "[updateNotificationListAsync]异步更新通知列表size：" + notifications.size());
        // The beans are written as given, without the uid and updateTime stamping that
        // updateNotificationAsync applies, so the list queries see their existing values.
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // 批量更新或插入
                realm.insertOrUpdate(notifications);
            }
        }, new Realm.Transaction.OnSuccess() { // 事务成功回调
            @Override
            public void onSuccess() {
                LogUtil.logDebug("okhttp", "更新成功：");
                if (callback != null) callback.onSuccess();
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                error.printStackTrace();
                LogUtil.logDebug("okhttp", "!!更新失败：");
                if (callback != null) callback.onError(error);
            }
        });
    }

    // 清空好友列表
    public void clearFriends(Context context, ResultCallback callback) {
        // Deletes every FriendBean row for all users, not only the current member's; there is no
        // error logging beyond the callback.
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.delete(FriendBean.class);
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                LogUtil.logDebug("okhttp", "删除好友表成功！");
                if (callback != null) callback.onSuccess();
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                LogUtil.logDebug("okhttp", "删除好友表失败！");
                if (callback != null) callback.onError(error);
            }
        });
    }

    // 清空通知列表
    public void clearNotifications(Context context, ResultCallback callback) {
        // Removes all NotificationBean rows regardless of uid, so both notification list queries
        // return empty afterwards.
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.delete(NotificationBean.class);
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                LogUtil.logDebug("okhttp", "删除通知表成功！");
                if (callback != null) callback.onSuccess();
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                LogUtil.logDebug("okhttp", "删除通知表失败！");
                if (callback != null) callback.onError(error);
            }
        });
    }

    // 清空通知消息列表
    public void clearNotifyMessages(Context context, ResultCallback callback) {
        // Empties the table that queryNotifyMessages reads; a live result from that method is then
        // notified with an empty list.
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.delete(NotifyMessageBean.class);
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                LogUtil.logDebug("okhttp", "删除通知表成功！");
                if (callback != null) callback.onSuccess();
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                LogUtil.logDebug("okhttp", "删除通知表失败！");
                if (callback != null) callback.onError(error);
            }
        });
    }

    // 清空TeamFB列表
    public void clearTeamFBs(Context context, ResultCallback callback) {
        // Deletes all TeamFBBean rows, which triggers an empty result for any live queryTeamFBs
        // listener.
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.delete(TeamFBBean.class);
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                LogUtil.logDebug("okhttp", "删除TeamFB表成功！");
                if (callback != null) callback.onSuccess();
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                LogUtil.logDebug("okhttp", "删除TeamFB表失败！");
                if (callback != null) callback.onError(error);
            }
        });
    }

    // 删除好友回调
    public interface FriendDeleteCallback {
        /**
         * Called on the thread that started deleteFriend, after the transaction commits, even when
         * no friend matched.
         */
        void onSuccess();

        /**
         * Receives the exception that cancelled the deletion transaction.
         */
        void onError(Throwable error);

        /**
         * Called from inside the transaction on its background thread, only when rows matched, and
         * given the current user's uid.
         */
        void onRemoved(String uid);
    }

    // 查询好友列表的回调
    public interface FriendListCallback {
        /**
         * Called each time the live friend query loads or changes, with a detached list that may
         * be empty.
         */
        void onResult(List<FriendBean> friends);
    }

    // 查询通知消息列表的回调
    public interface NotifyMessageListCallback {
        /**
         * Receives detached notice messages that match the uid, the type and the hasRead filter.
         */
        void onResult(List<NotifyMessageBean> friends);
    }

    /**
     * Callback for queryTeamFBs; it receives detached team records for the current member on every
     * change.
     */
    public interface TeamFBListCallback {
        void onResult(List<TeamFBBean> friends);
    }

    /**
     * 保存结果回调接口
     */
    public interface ResultCallback {
        /**
         * Delivered on the calling thread after the commit, including commits that changed nothing
         * because no record matched.
         */
        void onSuccess();

        /**
         * Gets the exception that cancelled the transaction; exceptions caught inside a
         * transaction body never reach it.
         */
        void onError(Throwable error);
    }
}
