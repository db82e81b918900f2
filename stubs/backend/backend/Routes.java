// Stand-in for the app's backend (its own HTTP server, which can't be had): the routing table.
package backend;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Every endpoint the stand-in serves: path (relative to the base URL) to handler. A path ending
 * with "/" takes an id after it (e.g. "v1/user/info/{memberId}"); otherwise the path must match
 * exactly, except that a longer exact route is tried before a prefix one. The verb is left to the
 * handler (the app uses GET, POST, PUT and DELETE as its service interface says).
 */
final class Routes {

    interface Handler {
        Reply handle(Req req);
    }

    static final class Route {
        final String path;
        final boolean auth;
        final Handler handler;

        Route(String path, boolean auth, Handler handler) {
            this.path = path;
            this.auth = auth;
            this.handler = handler;
        }
    }

    private final Map<String, Route> exact = new LinkedHashMap<>();
    private final List<Route> prefixes = new ArrayList<>();
    private final BackendServer server;
    final AccountApi accounts;
    final MediaApi media;
    final SocialApi social;
    final GroupApi groups;
    final ShopApi shop;

    Routes(BackendServer server) {
        this.server = server;
        accounts = new AccountApi(server);
        media = new MediaApi(server);
        social = new SocialApi(server);
        groups = new GroupApi(server);
        shop = new ShopApi(server);

        // Sign-in, tokens and linked accounts.
        open("v1/login", accounts::login);
        open("v1/ref/token", accounts::refreshToken);
        open("refresh/token", accounts::refreshByHeaders);
        open("v1/email/code", accounts::sendEmailCode);
        add("v1/logout", accounts::signOut);
        add("v1/account/bind", accounts::bindAccount);
        add("v1/account/unbind", accounts::unbindAccount);
        add("v1/email/verify", accounts::sendChangeEmailCode);
        add("v1/email/verify/new", accounts::sendChangeEmailCode);
        add("v1/user/email/", accounts::updateEmail);
        add("v1/user/", accounts::deleteAccount);
        open("v1/device/", accounts::updateDevice);
        open("v1/app/config", accounts::appConfig);
        open("v1/app/settings", accounts::appConfig);
        add("v1/attribution", accounts::attribution);

        // Profiles and filters.
        add("v1/user/me", accounts::myInfo);
        add("v1/user/detail", accounts::userInfo);
        add("v1/users/status", accounts::usersById);
        add("v1/users/simple", accounts::usersList);
        add("v1/user/info/", accounts::updateProfile);
        add("v1/relationships/check", social::relationshipsCheck);
        add("v1/filter/discover", accounts::discoverFilter);
        add("v1/filter/group", accounts::groupFilter);

        // Media: upload slots, profile media, verification, look-ups. Storage is "files/...".
        add("v1/upload/info", media::uploadInfo);
        add("v1/im/upload/info", media::imUploadInfo);
        add("v1/user/media/", media::saveProfileMedia);
        add("media/", media::verificationMedia);
        add("v1/media/ids", media::mediaByIds);
        add("v1/media/urls", media::resolveUrls);

        // Discover, passes and likes.
        add("v1/discover/list", social::discover);
        add("v1/discover/passed", social::passedList);
        add("v1/pass/add", social::pass);
        add("v1/pass/remove", social::rewind);

        // Notifications.
        add("v1/notification/list", social::notifications);
        add("v1/notification/search", social::searchNotifications);
        add("v1/notification/liked", social::likedByMe);
        add("v1/notification/unread", social::unreadCounts);
        add("v1/notification/count", social::unreadCounts);
        add("v1/notification/confirm", social::confirmNotice);
        add("v1/notification/refuse", social::refuseNotice);

        // Friends, gifts, partner link, blocks, reports.
        add("v1/friend/list", social::friendList);
        add("v1/connection/list", social::connectionList);
        add("v1/friend/request", social::like);
        add("v1/friend/add", social::like);
        add("v1/friend/gift", social::likeWithGift);
        add("v1/friend/accept", social::acceptLike);
        add("v1/friend/delete", social::unfriend);
        add("v1/gift/accept", social::acceptGift);
        add("v1/gift/reject", social::rejectGift);
        add("v1/instant/chat", social::instantChat);
        add("v1/couple/invite", social::coupleInvite);
        add("v1/couple/remove", social::coupleRemove);
        add("v1/couple/status", social::coupleStatus);
        add("v1/couple/confirm", social::coupleConfirm);
        add("v1/relationships/clean", social::cleanRelations);
        add("v1/block/list", social::blockList);
        add("v1/block/add", social::block);
        add("v1/block/remove", social::unblock);
        add("v1/block/", social::unblock);
        add("v1/report/user", social::reportUser);
        add("v1/report/message", social::reportMessage);
        add("v1/report/group", social::reportGroup);
        add("v1/share/link/", social::shareLink);
        add("v1/qrcode/scan", social::scanQrCode);
        add("feedback", social::feedback);
        add("v1/event", social::event);

        // Seeking groups and chats.
        add("v1/group/create", groups::create);
        add("v1/group/mine", groups::mine);
        add("v1/group/info/", groups::info);
        add("v1/group/update", groups::update);
        add("v1/group/join", groups::join);
        add("v1/group/invite", groups::invite);
        add("v1/group/pass", groups::pass);
        add("v1/group/delete", groups::delete);
        add("v1/group/member/delete", groups::removeMember);
        add("v1/group/match/", groups::matchDetail);
        add("v1/group/list", groups::list);
        add("v1/im/session", groups::joinSession);
        add("v1/im/team", groups::joinTeam);
        add("v1/im/status", groups::leaveOrHide);
        add("v1/im/screenshot", groups::screenshot);

        // Purchases and boosts.
        add("v1/iap/order", shop::order);
        add("v1/iap/upload", shop::uploadConsumable);
        add("v1/iap/subscription", shop::uploadSubscription);
        add("v1/iap/check", shop::check);
        add("v1/iap/transfer", shop::transfer);
        add("v1/boost/open", shop::openBoost);
    }

    /** A route that needs a signed-in user (header "token"). */
    private void add(String path, Handler h) {
        put(new Route(path, true, h));
    }

    /** A route open without sign-in. */
    private void open(String path, Handler h) {
        put(new Route(path, false, h));
    }

    private void put(Route r) {
        if (r.path.endsWith("/")) {
            prefixes.add(r);
        } else {
            exact.put(r.path, r);
        }
    }

    /** The route for a request path: an exact one, else the longest prefix one; null if none. */
    Route find(String path) {
        Route r = exact.get(path);
        if (r != null) {
            return r;
        }
        Route best = null;
        for (Route p : prefixes) {
            if (path.startsWith(p.path) && path.length() > p.path.length()
                    && (best == null || p.path.length() > best.path.length())) {
                best = p;
            }
        }
        return best;
    }

    /**
     * Logs every endpoint constant of the app (app.network.api.ApiEndpoints, app.constant.ApiUrls)
     * that this table does not serve, when those classes are on the class path.
     */
    void checkAgainstApp() {
        for (String holder : new String[]{"app.network.api.ApiEndpoints", "app.constant.ApiUrls"}) {
            Class<?> c;
            try {
                c = Class.forName(holder);
            } catch (ClassNotFoundException | LinkageError e) {
                continue;
            }
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) || f.getType() != String.class) {
                    continue;
                }
                try {
                    f.setAccessible(true);
                    String path = ((String) f.get(null)).replaceFirst("^/+", "");
                    if (find(path) == null && find(path.endsWith("/") ? path + "1" : path + "/1") == null) {
                        server.log("[backend] not served: " + holder + "." + f.getName() + " = " + path);
                    }
                } catch (ReflectiveOperationException | RuntimeException ignored) {
                    // not a path constant
                }
            }
        }
    }
}
