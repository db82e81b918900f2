// Stand-in for the app's backend (its own HTTP server, which can't be had): purchase records and boosts.
package backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Iterator;

/**
 * Purchases: the app gets an order id, buys in the store, then reports the purchase token. The
 * stand-in records every report but grants nothing (boosts, gifts, instant chats, VIP days from the
 * product catalogue in backend-config.json) until the purchase is marked paid by a test's own call,
 * {@link BackendServer#markPaid}. Boosts bought are used up here too.
 */
final class ShopApi {
    private final BackendServer server;
    private final Store store;
    private final Views views;

    ShopApi(BackendServer server) {
        this.server = server;
        this.store = server.store;
        this.views = server.views;
    }

    /** An order id to pass to the store (GetOrderIdResponse.customData). */
    Reply order(Req r) {
        String orderId = "order-" + store.newId();
        store.orders.put(orderId, r.me.id);
        JsonObject o = new JsonObject();
        o.addProperty("customData", orderId);
        return Reply.ok(o);
    }

    private Store.Purchase record(Req r) {
        String token = r.str("purchaseToken");
        if (token == null) {
            throw new Reply.Fail(BackendServer.BAD_PARAM, "purchaseToken missing");
        }
        Store.Purchase p = store.purchases.computeIfAbsent(token, Store.Purchase::new);
        if (p.accountId != null && !p.accountId.equals(r.me.id)) {
            throw new Reply.Fail(BackendServer.NOT_ALLOWED, "purchase belongs to another account");
        }
        p.accountId = r.me.id;
        p.productId = r.str("subscriptionId", "productId") == null ? p.productId : r.str("subscriptionId", "productId");
        p.packageName = r.str("packageName") == null ? "" : r.str("packageName");
        if (!p.paid && (store.paidMarks.remove(token) || useOrderMark(r.me.id))) {
            p.paid = true;
        }
        grant(p);
        server.log("[backend] purchase " + token + " of " + p.productId + " by " + r.me.id + (p.paid ? " (paid)" : " (not paid)"));
        return p;
    }

    /** Uses a paid mark set on one of this account's order ids, if any. */
    private boolean useOrderMark(String accountId) {
        for (Iterator<String> it = store.paidMarks.iterator(); it.hasNext(); ) {
            String mark = it.next();
            if (accountId.equals(store.orders.get(mark))) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    /** Grants what a paid, not yet granted purchase gives. */
    private boolean grant(Store.Purchase p) {
        Store.Account a = store.account(p.accountId);
        if (!p.paid || p.granted || a == null) {
            return false;
        }
        JsonObject product = server.product(p.productId);
        String kind = product.has("kind") ? product.get("kind").getAsString() : "";
        int quantity = product.has("quantity") ? product.get("quantity").getAsInt() : 0;
        switch (kind) {
            case "boost":
                a.boosts += quantity;
                break;
            case "gift":
                a.gifts += quantity;
                break;
            case "instantChat":
                a.instantChats += quantity;
                break;
            case "subscription":
                long now = System.currentTimeMillis();
                if (a.vipUntil < now) {
                    a.vipStart = now;
                }
                a.vipUntil = Math.max(now, a.vipUntil) + product.get("days").getAsLong() * 24 * 3600_000L;
                a.vipProduct = p.productId;
                break;
            default:
                server.log("[backend] unknown product " + p.productId + ": nothing granted");
                return false;
        }
        p.granted = true;
        server.log("[backend] granted " + p.productId + " to " + a.id);
        return true;
    }

    /** Called by BackendServer.markPaid. */
    boolean markPaid(String tokenOrOrder) {
        Store.Purchase p = store.purchases.get(tokenOrOrder);
        if (p != null) {
            p.paid = true;
            return grant(p);
        }
        store.paidMarks.add(tokenOrOrder);
        return false;
    }

    private JsonObject holdings(Store.Account a) {
        JsonObject o = new JsonObject();
        o.add("boost", views.boost(a));
        o.add("gift", views.gift(a, null, 0));
        o.add("instantChat", views.instantChat(a));
        o.add("lastSubscription", views.subscription(a));
        return o;
    }

    /** A consumable purchase (boosts, gifts, instant chats). */
    Reply uploadConsumable(Req r) {
        Store.Purchase p = record(r);
        JsonObject o = holdings(r.me);
        o.addProperty("purchaseToken", p.token);
        o.addProperty("paid", p.paid ? 1 : 0);
        return Reply.ok(o);
    }

    /** A subscription purchase; IAPUploadResponse with what the user holds now. */
    Reply uploadSubscription(Req r) {
        record(r);
        return Reply.ok(holdings(r.me));
    }

    /** IAPCheckExistResponse: exist 1 when a purchase with this token MD5 is recorded. */
    Reply check(Req r) {
        String md5 = r.str("receiptMD5");
        int exist = 0;
        for (Store.Purchase p : store.purchases.values()) {
            if (md5(p.token).equalsIgnoreCase(String.valueOf(md5))) {
                exist = 1;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("exist", exist);
        return Reply.ok(o);
    }

    /** Moves a recorded purchase (and the VIP time it gave) to the signed-in account. */
    Reply transfer(Req r) {
        Store.Purchase p = store.purchases.get(r.str("purchaseToken"));
        if (p == null) {
            throw new Reply.Fail(BackendServer.NOT_FOUND, "purchase not recorded");
        }
        Store.Account from = store.account(p.accountId);
        if (from != null && from != r.me && p.granted && "subscription".equals(Views.str(server.product(p.productId), "kind"))) {
            r.me.vipUntil = Math.max(r.me.vipUntil, from.vipUntil);
            r.me.vipStart = from.vipStart;
            r.me.vipProduct = from.vipProduct;
            from.vipUntil = 0;
            from.vipProduct = "";
        }
        p.accountId = r.me.id;
        return Reply.ok(holdings(r.me));
    }

    /** Uses one boost: the user is shown first in discover for boostMinutes; IAPBoostBean. */
    Reply openBoost(Req r) {
        Store.Account a = r.me;
        if (a.boostUntil <= System.currentTimeMillis()) {
            if (a.boosts <= 0) {
                throw new Reply.Fail(BackendServer.NONE_LEFT, "no boosts left");
            }
            a.boosts--;
            a.boostUntil = System.currentTimeMillis() + server.limit("boostMinutes") * 60_000L;
        }
        return Reply.ok(views.boost(a));
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
