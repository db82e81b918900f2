// Stand-in for Google Play Billing (com.android.billingclient:billing): not part of the library; the
// device's Play Store as the stand-in keeps it (catalogue, checkouts, owned purchases). Plain Java.
package com.android.billingclient.api;

import java.nio.charset.StandardCharsets;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * The Play Store of this device, shared by every BillingClient in the process. Nobody can pay here:
 * every checkout ends unpaid (response 1, the buyer left without paying) unless a test has called
 * {@link #payNextCheckout()} first. A paid checkout makes an owned, not yet acknowledged purchase.
 * Nothing is consumed (the app never consumes), so a product stays owned once bought.
 */
public final class PlayStore {
    static final int OK = 0;
    static final int USER_CANCELED = 1;
    static final int ITEM_UNAVAILABLE = 4;
    static final int DEVELOPER_ERROR = 5;
    static final int ITEM_ALREADY_OWNED = 7;
    static final int ITEM_NOT_OWNED = 8;

    static final int PURCHASED = 1;

    private static final String CURRENCY = "USD";
    private static final PlayStore INSTANCE = new PlayStore();

    /** The products the app's Play Console entry sells (ids as the app queries them), US prices. */
    private final Map<String, Item> catalogue = new LinkedHashMap<>();
    /** Offer token -> the plan it stands for. */
    private final Map<String, Plan> offers = new LinkedHashMap<>();
    /** Owned purchases by token, in buying order. */
    private final Map<String, Owned> owned = new LinkedHashMap<>();
    private final Random random = new Random();
    private int paidCheckouts;

    private PlayStore() {
        subscription("zeverpro", "Unicorn Pro",
                new Plan("zeverpro-1m-android", 29_990_000L),
                new Plan("zeverpro-3m-android", 59_990_000L),
                new Plan("zeverpro-12m-android", 179_990_000L));
        oneTime("zeverboost.1.android", "1 Boost", 3_990_000L);
        oneTime("zeverboost.3.android", "3 Boosts", 9_990_000L);
        oneTime("zeverboost.5.android", "5 Boosts", 14_990_000L);
        oneTime("zevergift.1.android", "1 Gift", 1_990_000L);
        oneTime("zevergift.6.android", "6 Gifts", 9_990_000L);
        oneTime("zevergift.12.android", "12 Gifts", 17_990_000L);
        oneTime("zeverchat.1.android", "1 Instant Chat", 2_990_000L);
        oneTime("zeverchat.6.android", "6 Instant Chats", 14_990_000L);
        oneTime("zeverchat.12.android", "12 Instant Chats", 23_990_000L);
    }

    public static PlayStore get() {
        return INSTANCE;
    }

    // ---------------------------------------------------------------------------------------------
    // Calls for tests (the only way anything gets paid)

    /** The next checkout on this device is paid; each call pays one checkout. */
    public synchronized void payNextCheckout() {
        paidCheckouts++;
    }

    /** Everything this device owns, as purchases at this moment. */
    public synchronized List<Purchase> getPurchases() {
        List<Purchase> list = new ArrayList<>();
        for (Owned o : owned.values()) {
            list.add(o.snapshot());
        }
        return list;
    }

    /** Forgets owned purchases and unused paid checkouts. */
    public synchronized void reset() {
        owned.clear();
        paidCheckouts = 0;
    }

    // ---------------------------------------------------------------------------------------------
    // Calls of BillingClient

    /** Details of the asked products the catalogue holds with the asked type; others are left out. */
    synchronized List<ProductDetails> productDetails(List<QueryProductDetailsParams.Product> products) {
        List<ProductDetails> list = new ArrayList<>();
        for (QueryProductDetailsParams.Product p : products) {
            Item item = catalogue.get(p.productId);
            if (item != null && item.type.equals(p.productType)) {
                list.add(item.details());
            }
        }
        return list;
    }

    /** A checkout of one product (and plan, for a subscription) for the app of packageName. */
    synchronized Checkout checkout(String packageName, ProductDetails details, String offerToken, String accountId) {
        Item item = catalogue.get(details.getProductId());
        if (item == null) {
            return new Checkout(ITEM_UNAVAILABLE, "the store does not sell " + details.getProductId());
        }
        String what = item.id;
        if ("subs".equals(item.type)) {
            Plan plan = offers.get(offerToken);
            if (plan == null || plan.item != item) {
                return new Checkout(DEVELOPER_ERROR, "offer token is not one of " + item.id);
            }
            what += " (" + plan.basePlanId + ")";
        }
        for (Owned o : owned.values()) {
            if (o.packageName.equals(packageName) && o.productId.equals(item.id)) {
                log("checkout of " + what + ": already owned");
                return new Checkout(ITEM_ALREADY_OWNED, "item already owned");
            }
        }
        if (paidCheckouts == 0) {
            log("checkout of " + what + " for " + accountId + ": closed without payment");
            return new Checkout(USER_CANCELED, "checkout closed without payment");
        }
        paidCheckouts--;
        Owned o = new Owned();
        o.orderId = "GPA." + digits(4) + "-" + digits(4) + "-" + digits(4) + "-" + digits(5);
        o.packageName = packageName;
        o.productId = item.id;
        o.purchaseTime = System.currentTimeMillis();
        o.token = UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
        o.accountId = accountId;
        owned.put(o.token, o);
        log("checkout of " + what + " for " + accountId + ": paid, order " + o.orderId + ", token " + o.token);
        Checkout c = new Checkout(OK, "");
        c.purchases = Collections.singletonList(o.snapshot());
        return c;
    }

    /** Owned purchases of one type for the app of packageName. */
    synchronized List<Purchase> purchases(String packageName, String productType) {
        List<Purchase> list = new ArrayList<>();
        for (Owned o : owned.values()) {
            Item item = catalogue.get(o.productId);
            if (o.packageName.equals(packageName) && item.type.equals(productType)) {
                list.add(o.snapshot());
            }
        }
        return list;
    }

    /** Marks an owned purchase acknowledged; OK, or ITEM_NOT_OWNED for an unknown token. */
    synchronized int acknowledge(String token) {
        Owned o = owned.get(token);
        if (o == null) {
            return ITEM_NOT_OWNED;
        }
        o.acknowledged = true;
        log("acknowledged " + o.orderId);
        return OK;
    }

    static void log(String line) {
        System.out.println("[billing] " + line);
    }

    // ---------------------------------------------------------------------------------------------

    private void subscription(String id, String title, Plan... plans) {
        Item item = new Item(id, "subs", title, 0);
        item.plans.addAll(Arrays.asList(plans));
        for (Plan plan : plans) {
            plan.item = item;
            plan.offerToken = UUID.nameUUIDFromBytes((id + "/" + plan.basePlanId).getBytes(StandardCharsets.UTF_8)).toString();
            offers.put(plan.offerToken, plan);
        }
        catalogue.put(id, item);
    }

    private void oneTime(String id, String title, long priceMicros) {
        catalogue.put(id, new Item(id, "inapp", title, priceMicros));
    }

    private String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    static String formatPrice(long micros) {
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.US);
        return format.format(micros / 1_000_000.0);
    }

    /** What a checkout ended in. */
    static final class Checkout {
        final BillingResult result;
        List<Purchase> purchases;

        Checkout(int code, String message) {
            result = new BillingResult(code, message);
        }
    }

    private static final class Item {
        final String id;
        final String type;
        final String title;
        final long priceMicros;
        final List<Plan> plans = new ArrayList<>();

        Item(String id, String type, String title, long priceMicros) {
            this.id = id;
            this.type = type;
            this.title = title;
            this.priceMicros = priceMicros;
        }

        ProductDetails details() {
            if ("subs".equals(type)) {
                List<ProductDetails.SubscriptionOfferDetails> list = new ArrayList<>();
                for (Plan plan : plans) {
                    ProductDetails.PricingPhase phase = new ProductDetails.PricingPhase(
                            formatPrice(plan.priceMicros), plan.priceMicros, CURRENCY);
                    list.add(new ProductDetails.SubscriptionOfferDetails(plan.basePlanId, plan.offerToken,
                            new ProductDetails.PricingPhases(Collections.singletonList(phase))));
                }
                return new ProductDetails(id, type, title, null, list);
            }
            return new ProductDetails(id, type, title,
                    new ProductDetails.OneTimePurchaseOfferDetails(formatPrice(priceMicros), priceMicros, CURRENCY), null);
        }
    }

    /** One plan (base plan) of a subscription: 1, 3 or 12 months, and what that period costs. */
    private static final class Plan {
        final String basePlanId;
        final long priceMicros;
        Item item;
        String offerToken;

        Plan(String basePlanId, long priceMicros) {
            this.basePlanId = basePlanId;
            this.priceMicros = priceMicros;
        }
    }

    private static final class Owned {
        String orderId;
        String packageName;
        String productId;
        long purchaseTime;
        String token;
        String accountId;
        boolean acknowledged;

        Purchase snapshot() {
            return new Purchase(orderId, packageName, Collections.singletonList(productId), purchaseTime,
                    PURCHASED, token, acknowledged, accountId);
        }
    }
}
