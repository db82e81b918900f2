package app.iap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The store product ids the app sells, by kind. BillingManager queries a kind only when its list
 * is not empty, and sorts purchases into subscription, boost, gift and instant chat by these lists.
 */
public final class SkuConfig {

    private static final List<String> SUBSCRIPTION_IDS = Arrays.asList("zeverpro");
    private static final List<String> BOOST_IDS = Arrays.asList(
            "zeverboost.1.android", "zeverboost.3.android", "zeverboost.5.android");
    private static final List<String> GIFT_IDS = Arrays.asList(
            "zevergift.1.android", "zevergift.6.android", "zevergift.12.android");
    private static final List<String> INSTANT_CHAT_IDS = Arrays.asList(
            "zeverchat.1.android", "zeverchat.6.android", "zeverchat.12.android");

    private SkuConfig() {
    }

    /**
     * Ids of one product type: "subs" gives the subscriptions, "inapp" every one-time product
     * (boosts, gifts, instant chats). Any other type gives an empty list.
     */
    public static List<String> getSkuIds(String productType) {
        List<String> ids = new ArrayList<>();
        if ("subs".equals(productType)) {
            ids.addAll(SUBSCRIPTION_IDS);
        } else if ("inapp".equals(productType)) {
            ids.addAll(BOOST_IDS);
            ids.addAll(GIFT_IDS);
            ids.addAll(INSTANT_CHAT_IDS);
        }
        return ids;
    }

    public static List<String> getBoostSkuIds() {
        return new ArrayList<>(BOOST_IDS);
    }

    public static List<String> getGiftSkuIds() {
        return new ArrayList<>(GIFT_IDS);
    }

    public static List<String> getInstantChatSkuIds() {
        return new ArrayList<>(INSTANT_CHAT_IDS);
    }
}
