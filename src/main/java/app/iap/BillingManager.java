/*
 * Wraps the Play Billing client as a process-wide singleton that connects, loads product prices,
 * starts purchases and passes bought products to server upload services. A successful connection
 * in onBillingSetupFinished starts queryAllProductDetails and queryPurchases. The four detail
 * queries return separately to onProductDetailsResponse, which caches ProductDetails per category
 * and publishes formatted SkuBean price rows to UserSessionStore. launchBillingFlow reads those
 * caches, so it can only succeed after that response has arrived. Purchases from the store
 * callback or from queryPurchases go through processPurchases into either handlePurchase or an
 * acknowledgement, and both paths can end in syncPurchase, while failures are posted to the UI as
 * PaySuccessEvent on EventBus.
 */
package app.iap;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.common.SkuBean;
import com.calnodor.unicorn.entity.common.SkuListBean;
import com.calnodor.unicorn.entity.event.PaySuccessEvent;
import com.calnodor.unicorn.entity.event.ShowSystemDlgEvent;
import com.calnodor.unicorn.entity.request.IAPUploadInfoRequest;
import com.calnodor.unicorn.service.IAPFetchService;

import datingorhookup.theunicorn.threesomechat.R;

import util.HashUtil;
import util.LogUtil;
import util.ResourceUtil;
import util.ToastUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles all the interactions with Play Store (via Billing library), maintains connection to
 * it through BillingClient and caches temporary states/data if needed
 */
public class BillingManager implements PurchasesUpdatedListener, BillingClientStateListener, ProductDetailsResponseListener{

    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built object.
     * onDestroy clears it, so the next getInstance call builds a new manager with a new client.
     */
    private static volatile BillingManager instance; // 单例
    /**
     * Bound to the main looper, so the delayed reconnect posted by retryConnectionWithBackoff
     * always runs on the UI thread, whichever thread reported the disconnect.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Built in the constructor, and rebuilt in startConnection only when it is null. Every detail
     * query, purchase query, acknowledgement and billing flow goes through this one client.
     */
    private com.android.billingclient.api.BillingClient billingClient;

    // 重试相关变量
    private long retryDelayMs = 1000L; // 初始重试延迟时间为1秒
    /**
     * Starts at minus four hours on the elapsedRealtime clock (-4 × 60 × 60 × 1000 = -14,400,000
     * ms). It is set to the current elapsedRealtime after each OK product-details response.
     */
    private long lastQueryTimeMs = -4 * 60 * 60 * 1000; // 上一次查询的时间
    /**
     * True only between an OK setup result and the next disconnect callback. onResume uses it to
     * choose between refreshing purchases and reconnecting, and onPurchasesUpdated retries on code
     * -1 only while it is true.
     */
    private boolean connected = false;
    /**
     * Set when setup returns codes 2 to 6, that is service unavailable, billing unavailable, item
     * unavailable, developer error or error. Once true, startConnection and
     * retryConnectionWithBackoff return at once for the rest of this instance's life.
     */
    private boolean billingNotSupported = false;// 标记是否不支持

    /**
     * Both listeners are created on the first queryPurchases call and reused by every later
     * refresh.
     */
    private PurchasesResponseListener inappListener, subscriptionListener; // 订单回调

    /**
     * handlePurchase checks this set, and a purchase found in it is neither recorded nor synced
     * again. Membership depends on how Purchase defines equality.
     */
    private final Set<Purchase> handledPurchases = new HashSet<>(); // 已处理的订单

    /**
     * The four caches are each replaced as a whole by onProductDetailsResponse for their own
     * category and read by findProductDetails. They start empty, so a purchase launched before the
     * first response finds no details.
     */
    private List<ProductDetails> subscriptionDetails = new ArrayList<>();// 订阅类
    private List<ProductDetails> inappDetails = new ArrayList<>(); // 单品类
    private List<ProductDetails> giftDetails = new ArrayList<>(); // gift类
    private List<ProductDetails> instantChatDetails = new ArrayList<>(); // InstantChats类

    /**
     * Configured ids per category. syncPurchase, processPurchases, findProductDetails and
     * onProductDetailsResponse all sort products by membership in these lists, and syncPurchase
     * sends nothing for an id that is in none of them.
     */
    private List<String> boostSkuIds;// 单品ID
    private List<String> giftSkuIds;
    private List<String> instantChatSkuIds;
    private List<String> subscriptionSkuIds;

    /**
     * Nothing in this class resets it. Once it reaches 10, startConnection and the backoff path
     * both return early for the rest of the instance's life.
     */
    private int retryCount = 0; // 重试次数

    /**
     * 商品信息是否可用
     */
    private boolean productDetailsAvailable = true;

    /**
     * Creates the client with this manager as the purchase listener and pending purchases enabled,
     * then starts connecting right away. The result arrives later in onBillingSetupFinished, which
     * starts the product and purchase queries.
     */
    private BillingManager(Application application) {
        // 初始化BillingClient并设置监听器
        billingClient = com.android.billingclient.api.BillingClient.newBuilder(application)
                .setListener(this)
                .enablePendingPurchases()
                .build();

        // 如果还没有连接的话，那么就进行连接
        if(!billingClient.isReady() ){
            LogUtil.logDebug( "okhttp", "BillingClient: Start connection...");
            // Connecting is asynchronous. Only the setup callback marks the manager as connected,
            // so queries must not run before it arrives.
            billingClient.startConnection(this);
        }

        // 初始化商品ID数组
        boostSkuIds = SkuConfig.getBoostSkuIds();
        giftSkuIds = SkuConfig.getGiftSkuIds();
        instantChatSkuIds = SkuConfig.getInstantChatSkuIds();
        // Subscription ids are looked up by the product type string "subs". The detail and
        // purchase queries below use the same string.
        subscriptionSkuIds = SkuConfig.getSkuIds("subs");


    }

    /**
     * 检测IAPOrder是否存在
     * @param iapUploadInfoRequest
     */
    private void checkIapExist(IAPUploadInfoRequest iapUploadInfoRequest){
        // A null request is ignored without logging.
        if(iapUploadInfoRequest != null){
            Log.d("okhttp", "[IAP][Billing]main checkIAPExist:" + iapUploadInfoRequest.toString());
            // The MD5 of the purchase token is the request id, so every product id in one purchase
            // maps to the same id for the check service.
            String requestId = HashUtil.md5(iapUploadInfoRequest.getPurchaseToken());
            Log.d("okhttp", "[IAP][Billing]main checkIAPExist receiptMd5=" + requestId);
            // 开启检测服务
            IAPFetchService.startCheckService(AppApplication.getInstance(), requestId, iapUploadInfoRequest);
        }
    }

    /**
     * 处理单个订单
     * @param purchase
     */
    private void handlePurchase(@NonNull Purchase purchase) {
        // 已经处理过的订单直接返回
        if (handledPurchases.contains(purchase)) {
            return;
        }

        // 记录订单
        UserSessionStore.recordPurchase(purchase);

        // 同步订单
        syncPurchase(purchase);
    }


    /**
     * 同步订阅，将购买的订阅同步到服务器上
     * @param purchase
     */
    private void syncPurchase(Purchase purchase) {
        // Each product id in the purchase is routed by category. A subscription goes through a
        // server existence check, and only when the user is not VIP. Boost, gift and instant-chat
        // ids are uploaded directly. All requests share the purchase's package name and token.
        LogUtil.logDebug("okhttp", "同步至服务器");

        long dateTime = purchase.getPurchaseTime();
        String packageName = purchase.getPackageName();
        Date localTime = new Date(dateTime);
        String purchaseToken = purchase.getPurchaseToken();
        // One purchase can carry several product ids, and each matched id produces its own request
        // with the shared token.
        List<String> skuIdList = purchase.getProducts();
        // 逐个处理订单中的商品
        for(String skuId : skuIdList){
            // Empty ids are skipped, and so is any id that is in none of the four configured
            // lists.
            if(!TextUtils.isEmpty(skuId)){
                // 订阅商品订单
                if(subscriptionSkuIds.contains(skuId)){
                    // 如果当前用户不是vip，那么我才拦截
                    if(!UserSessionStore.isVip()){
                        // For a non-VIP user the subscription is not uploaded directly.
                        // checkIapExist hashes the token and lets the check service decide whether
                        // to upload.
                        LogUtil.logDebug("okhttp", "[IAP][Billing]当前用户存在订阅，用户不是vip，检测后决定是否上传支付凭证！");
                        // 构建检测model
                        IAPUploadInfoRequest iapUploadInfo = new IAPUploadInfoRequest();
                        iapUploadInfo.setPackageName(packageName);
                        iapUploadInfo.setPurchaseToken(purchaseToken);
                        iapUploadInfo.setSubscriptionId(skuId);
                        checkIapExist(iapUploadInfo);
                    }else{
                        // A VIP user already holding the subscription makes this branch send
                        // nothing at all.
                        LogUtil.logDebug("okhttp", "[IAP][Billing]当前用户存在订阅，用户已经是vip，不在上传支付凭证！");
                    }
                }else if(boostSkuIds.contains(skuId)){
                    // boost订单直接上传
                    LogUtil.logDebug("okhttp", "[IAP][Billing]boost订单直接上传！");
                    // The boost id goes into the subscriptionId field. The gift and instant-chat
                    // branches below fill the request the same way.
                    IAPUploadInfoRequest iapUploadInfo = new IAPUploadInfoRequest();
                    iapUploadInfo.setPackageName(packageName);
                    iapUploadInfo.setPurchaseToken(purchaseToken);
                    iapUploadInfo.setSubscriptionId(skuId);

                    // Unlike the subscription branch, this upload is not gated on VIP status or on
                    // an existence check.
                    IAPFetchService.startUploadService(AppApplication.getInstance(), iapUploadInfo);
                }else if(giftSkuIds.contains(skuId)){
                    // gift订单直接上传
                    LogUtil.logDebug("okhttp", "[IAP][Billing]gift订单直接上传！");
                    IAPUploadInfoRequest iapUploadInfo = new IAPUploadInfoRequest();
                    iapUploadInfo.setPackageName(packageName);
                    iapUploadInfo.setPurchaseToken(purchaseToken);
                    iapUploadInfo.setSubscriptionId(skuId);

                    IAPFetchService.startUploadService(AppApplication.getInstance(), iapUploadInfo);
                }else if(instantChatSkuIds.contains(skuId)){
                    // InstantChat订单直接上传
                    LogUtil.logDebug("okhttp", "[IAP][Billing]InstantChat订单直接上传！");
                    IAPUploadInfoRequest iapUploadInfo = new IAPUploadInfoRequest();
                    iapUploadInfo.setPackageName(packageName);
                    iapUploadInfo.setPurchaseToken(purchaseToken);
                    iapUploadInfo.setSubscriptionId(skuId);

                    IAPFetchService.startUploadService(AppApplication.getInstance(), iapUploadInfo);
                }
            }
        }
    }


    /**
     * 获取BillingManager单例
     *
     * @return BillingManager
     */
    public static BillingManager getInstance(@NonNull Application application) {
        // The unsynchronized first check avoids taking the lock once the instance exists. The
        // second check inside the lock stops two racing threads from each building a client. Only
        // the first caller's application is ever used.
        if (instance == null) {
            synchronized (BillingManager.class) {
                if (instance == null) {
                    instance = new BillingManager(application);
                }
            }
        }

        return instance;
    }

    /**
     * Builds a per-unit price label for multi-unit packs and multi-month offers by dividing the
     * amount in micros by the unit count. Single-unit packs reuse the store's formatted price, and
     * any other type, id or offer combination yields an empty string.
     */
    private String formatLocalPrice(String productType, String productId, int offerIndex, String oriPrice, String currencyCodeStr, long priceAmountMicro){
        // Resolves the ISO 4217 currency code that the store returned with the price.
        Currency c = Currency.getInstance(currencyCodeStr);
        if (c == null) {
            return "";
        }
        c.getSymbol(); //获取货币符号

        String oriPriceStr = oriPrice;

        // Micros are millionths of a currency unit. For example, 11,990,000 becomes 11.99.
        double nowPrice = priceAmountMicro * 1.0 / 1000000;

        // Uses the default locale's currency pattern, with the product's currency set below.
        NumberFormat format = DecimalFormat.getCurrencyInstance();

        format.setMinimumFractionDigits(0); //设置小数部分的最小位数为0
        format.setMaximumFractionDigits(2); //设置小数部分的最大位数为2
        // Grouping is off, so large amounts get no thousands separators, and the comma replaced at
        // the end is the decimal separator of comma locales.
        format.setGroupingUsed(false); //是否以便于阅读的方式对数进行分组
        format.setCurrency(c); //设置要显示其货币金额的货币。
        // With at most two fraction digits and rounding DOWN, 11.99 / 3 = 3.9966… prints as 3.99
        // and is never rounded up to 4.00. A minimum of zero fraction digits lets 12.00 / 12 print
        // as a whole 1.
        format.setRoundingMode(RoundingMode.DOWN); //将此 NumberFormat 的舍入模式设置为用于格式设置的给定舍入模式

        // The month and each suffixes come from string resources and follow the app's language.
        String moStr = ResourceUtil.getStringById(R.string.payment_mo);
        String eaStr = ResourceUtil.getStringById(R.string.payment_ea);

        // Stays empty for any product type, id or offer index not matched below.
        String rds = "";

        // An empty type or id skips every case and returns the empty result.
        if(!TextUtils.isEmpty(productType) && !TextUtils.isEmpty(productId) ){
            switch (productType){
                case "subs":
                    // 订阅商品
                    switch (productId){
                        case "zeverpro":
                            // offerIndex is the position set in onProductDetailsResponse within
                            // zeverpro's offer list. Index 2 is spread over 12 months and index 1
                            // over 3. For example, 59.99 at index 2 gives 59.99 / 12 = 4.999…,
                            // shown as 4.99 per month. Index 0 keeps the empty label.
                            switch (offerIndex){
                                case 2:
                                    rds = format.format(nowPrice/12) + "/" + moStr;
                                    break;
                                case 1:
                                    rds = format.format(nowPrice/3) + "/" + moStr;
                                    break;
                            }
                            break;
                    }
                    break;
                case "inapp":
                    // The .1 packs show the store price unchanged, and the larger packs divide by
                    // their unit count. For example, 9.99 for zevergift.6.android gives 1.665,
                    // which rounds down to 1.66 each.
                    switch (productId){
                        case "zeverboost.1.android":
                            rds = oriPriceStr;
                            break;
                        case "zeverboost.3.android":
                            rds = format.format(nowPrice/3) + "/" + eaStr;
                            break;
                        case "zeverboost.5.android":
                            rds = format.format(nowPrice/5) + "/" + eaStr;
                            break;

                        case "zevergift.1.android":
                            rds = oriPriceStr;
                            break;
                        case "zevergift.6.android":
                            rds = format.format(nowPrice/6) + "/" + eaStr;
                            break;
                        case "zevergift.12.android":
                            rds = format.format(nowPrice/12) + "/" + eaStr;
                            break;

                        case "zeverchat.1.android":
                            rds = oriPriceStr;
                            break;
                        case "zeverchat.6.android":
                            rds = format.format(nowPrice/6) + "/" + eaStr;
                            break;
                        case "zeverchat.12.android":
                            rds = format.format(nowPrice/12) + "/" + eaStr;
                            break;

                        default:
                            rds = "";
                            break;
                    }
                    break;
            }
        }

        // Turns a comma into a dot, so a label such as "3,99 €" from a comma-decimal locale
        // becomes "3.99 €". This also changes the unmodified store price used for the single-unit
        // packs.
        rds = rds.replace(",", ".");
        return rds;
    }

    /**
     * 查询商品信息
     * @param type
     * @param productId
     */
    private ProductDetails findProductDetails(String productId, String type) {
        // Picks a cache by type, and for "inapp" by which configured list the id belongs to, then
        // returns the first entry with an exactly matching id. Empty arguments, an unknown type or
        // an id not loaded yet give null.
        if(!TextUtils.isEmpty(productId) && !TextUtils.isEmpty(type)){
            List<ProductDetails> productDetailsList;
            switch (type) {
                case "subs":
                    // 订阅
                    productDetailsList = subscriptionDetails;
                    break;
                case "inapp":
                    // 单品商品
                    if(giftSkuIds.contains(productId)) {
                        productDetailsList = giftDetails;
                    }else  if(instantChatSkuIds.contains(productId)){
                        productDetailsList = instantChatDetails;
                    }else {
                        productDetailsList = inappDetails;
                    }
                    break;
                default:
                    productDetailsList = null;
                    break;
            }
            // 获取对应类型的商品信息
            if(productDetailsList != null){
                // Linear scan; null entries are skipped.
                for(ProductDetails productDetails : productDetailsList){
                    if(productDetails != null ){
                        String currType = productDetails.getProductId();
                        if(productId.equals(currType)){
                            return productDetails;
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * 订单确认的回调
     * 订单需要通过购买订单验证，确认没啥问题后，需要同步到我们的服务器上
     */
    private void onAcknowledgeResponse(Purchase purchase, BillingResult billingResult){
        // Code 0 is OK, and only then is the acknowledged purchase synced. Any other code posts a
        // failed PaySuccessEvent and leaves the purchase unsynced here.
        if(billingResult.getResponseCode() == 0){
            LogUtil.logDebug( "okhttp", "订阅类产品，确认成功");
            syncPurchase(purchase);
        }else{
            // 支付失败...
            PaySuccessEvent payFailEvent = new PaySuccessEvent();
            payFailEvent.setSuccess(false);
            payFailEvent.setTag("processPurchaseList");
            EventBus.getDefault().post(payFailEvent);
        }
    }

    /**
     * 批量处理订单数据
     * @param purchases
     */
    private void processPurchases(List<Purchase> purchases, boolean isQueryPurchase){
        // Only purchases in state 1 are handled. Purchases in any other state, including pending
        // ones, are skipped after the generic log line.
        LogUtil.logDebug( "okhttp", "[[[[[处理订单");
        // A null list only logs. An empty list passes through the loop with no effect.
        if (purchases != null) {
            for (Purchase purchase : purchases) {
                LogUtil.logDebug("okhttp", "" + purchase.toString());
                int purchaseState = purchase.getPurchaseState();
                String token = purchase.getPurchaseToken();
                if (purchaseState == 1) { // PURCHASE_STATE_PURCHASED
                    // 判读订单类型，订单目前分consumable和non-consumable，订阅属于non-consumable
                    boolean consumable = false;

                    // A boost, gift or instant-chat id marks the purchase consumable and moves to
                    // the next id. A later subscription or unknown id then hits the mixture check,
                    // which resets the flag and ends the loop. Trace for ids [boost,
                    // subscription]: the boost sets the flag, the subscription saves its token,
                    // then the warning clears the flag, so the purchase takes the acknowledgement
                    // path.
                    List<String> purchaseitems = purchase.getProducts();
                    for (String item : purchaseitems) {
                        if (boostSkuIds.contains(item) || giftSkuIds.contains(item) || instantChatSkuIds.contains(item)) {
                            consumable = true;
                            continue;
                        }
                        if(subscriptionSkuIds.contains(item)){
                            // The token is stored for every subscription id in a purchased order,
                            // before the mixture check runs.
                            UserSessionStore.saveSubscriptionToken(purchase.getPurchaseToken());
                        }
                        if (consumable) {
                            // 混合模式，这种模式不容许发生
                            LogUtil.logWarn("okhttp",
                                    "Purchase cannot contain a mixture of consumable" +
                                            "and non-consumable items: " + purchase.getProducts().toString());
                            consumable = false;
                            break;
                        }
                    }
                    // 处理商品订单
                    if (consumable) {
                        // 处理订单
                        handlePurchase(purchase);
                    } else {
                        // Non-consumables are handled only while unacknowledged. An already
                        // acknowledged purchase is neither acknowledged nor synced in this pass.
                        if(!purchase.isAcknowledged()){
                            // 进行确认，防止再次购买
                            com.android.billingclient.api.AcknowledgePurchaseParams acknowledgePurchaseParams =
                                    com.android.billingclient.api.AcknowledgePurchaseParams.newBuilder()
                                            .setPurchaseToken(token)
                                            .build();
                            // The lambda carries the purchase into onAcknowledgeResponse, which
                            // syncs it only on a successful result.
                            billingClient.acknowledgePurchase(acknowledgePurchaseParams,
                                    billingResult -> onAcknowledgeResponse(purchase, billingResult));
                        }
                    }
                }
            }
        } else {
            LogUtil.logDebug( "okhttp", "Empty purchase list.");
        }
        LogUtil.logDebug( "okhttp", "]]]]]]]");
    }

    /**
     * Sends up to four separate detail queries, one per category, each run only when that
     * category's configured list is non-empty. The ids requested are fixed strings.
     * onProductDetailsResponse stores a whole response under one category, so the categories must
     * keep separate queries.
     */
    private void queryAllProductDetails() {
        // 查询所有订阅商品的详情
        if (subscriptionSkuIds != null && !subscriptionSkuIds.isEmpty()) {
            ArrayList<com.android.billingclient.api.QueryProductDetailsParams.Product> subsItemList  = new ArrayList<>();
            // The subscription query holds one product, zeverpro, which is the id formatLocalPrice
            // labels per month.
            subsItemList.add(com.android.billingclient.api.QueryProductDetailsParams.Product.newBuilder()
                    .setProductId("zeverpro")
                    .setProductType("subs") // 订阅
                    .build());
            // 设置参数
            com.android.billingclient.api.QueryProductDetailsParams params = com.android.billingclient.api.QueryProductDetailsParams.newBuilder()
                    .setProductList(subsItemList)
                    .build();
            // 开始查询
            billingClient.queryProductDetailsAsync(params, this);
        }

        // 查询所有单品的详情，将boost,gift,instantchat都获取
        if (boostSkuIds != null && !boostSkuIds.isEmpty()) {
            // Boost ids get their own query. A response holding no gift or instant-chat id is
            // stored as boost.
            ArrayList<com.android.billingclient.api.QueryProductDetailsParams.Product> inappItemList  = new ArrayList<>();
            inappItemList.add(com.android.billingclient.api.QueryProductDetailsParams.Product.newBuilder()
                    .setProductId("zeverboost.1.android")
                    .setProductType("inapp") // inapp
                    .build());
            inappItemList.add(com.android.billingclient.api.QueryProductDetailsParams.Product.newBuilder()
                    .setProductId("zeverboost.3.android")
                    .setProductType("inapp") // inapp
                    .build());
            inappItemList.add(com.android.billingclient.api.QueryProductDetailsParams.Product.newBuilder()
                    .setProductId("zeverboost.5.android")
                    .setProductType("inapp") // inapp
                    .build());
            // 设置参数
            com.android.billingclient.api.QueryProductDetailsParams params = com.android.billingclient.api.QueryProductDetailsParams.newBuilder()
                    .setProductList(inappItemList)
                    .build();
            // 开始查询
            billingClient.queryProductDetailsAsync(params, this);
        }

        // Any gift id in a response makes onProductDetailsResponse store the whole list as gifts.
        if(giftSkuIds != null && !giftSkuIds.isEmpty()){
            // gift
            ArrayList<com.android.billingclient.api.QueryProductDetailsParams.Product> giftItemList  = new ArrayList<>();
            giftItemList.add(com.android.billingclient.api.QueryProductDetailsParams.Product.newBuilder()
                    .setProductId("zevergift.1.android")
                    .setProductType("inapp") // inapp
                    .build());
            giftItemList.add(com.android.billingclient.api.QueryProductDetailsParams.Product.newBuilder()
                    .setProductId("zevergift.6.android")
                    .setProductType("inapp") // inapp
                    .build());
            giftItemList.add(com.android.billingclient.api.QueryProductDetailsParams.Product.newBuilder()
                    .setProductId("zevergift.12.android")
                    .setProductType("inapp") // inapp
                    .build());
            // 设置参数
            com.android.billingclient.api.QueryProductDetailsParams params = com.android.billingclient.api.QueryProductDetailsParams.newBuilder()
                    .setProductList(giftItemList)
                    .build();
            // 开始查询
            billingClient.queryProductDetailsAsync(params, this);
        }

        // Any instant-chat id in a response, with no gift id present, makes the whole list be
        // stored as instant chat.
        if(instantChatSkuIds != null && !instantChatSkuIds.isEmpty()){
            // instantchat
            ArrayList<com.android.billingclient.api.QueryProductDetailsParams.Product> instantChatItemList  = new ArrayList<>();
            instantChatItemList.add(com.android.billingclient.api.QueryProductDetailsParams.Product.newBuilder()
                    .setProductId("zeverchat.1.android")
                    .setProductType("inapp") // inapp
                    .build());
            instantChatItemList.add(com.android.billingclient.api.QueryProductDetailsParams.Product.newBuilder()
                    .setProductId("zeverchat.6.android")
                    .setProductType("inapp") // inapp
                    .build());
            instantChatItemList.add(com.android.billingclient.api.QueryProductDetailsParams.Product.newBuilder()
                    .setProductId("zeverchat.12.android")
                    .setProductType("inapp") // inapp
                    .build());
            // 设置参数
            com.android.billingclient.api.QueryProductDetailsParams params = com.android.billingclient.api.QueryProductDetailsParams.newBuilder()
                    .setProductList(instantChatItemList)
                    .build();
            // 开始查询
            billingClient.queryProductDetailsAsync(params, this);
        }
    }

    /**
     * 重连
     */
    private void retryConnectionWithBackoff() {
        // Schedules one delayed reconnect and doubles the delay for the next call, capped at 15
        // minutes: 1 s, 2 s, 4 s and so on up to 512 s, then 900 s, because 1,024 s exceeds the
        // cap. An OK setup resets the delay to 1 s.
        LogUtil.logInfo( "okhttp", "重连。。。retryBillingServiceConnectionWithExponentialBackoff");
        LogUtil.logInfo( "okhttp", "billingNotSupport="+billingNotSupported);
        // 已经不支持了
        if (billingNotSupported) {
            LogUtil.logInfo( "okhttp", "billingNotSupport 不支持！！");
            return;
        }
        // 重试次数达到10次后不再重试
        if (retryCount >= 10) {
            // retryCount is only raised in onPurchasesUpdated on code -1, not by these delayed retries.
            LogUtil.logInfo( "okhttp", "retryCount 超过上限！！");
            return;
        }

        // reconnect uses billingClient when it fires, so nothing is scheduled without a client.
        if (mainHandler == null || billingClient == null) {
            return;
        }
        // 设置重试计时器
        mainHandler.postDelayed(() -> reconnect(), retryDelayMs);
        // 更新下次的重试时间（指数退避）
        retryDelayMs = Math.min(retryDelayMs * 2, 15*60*1000); // 最大为15分钟

    }

    /**
     * 连接到Google Play后调用
     * @param billingResult 保存了查询结果，包括responseCode和debugMessage字段。
     */
    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        LogUtil.logDebug("okhttp", "onBillingSetupFinished: " + responseCode + " " + debugMessage);

        // Code 0 (OK) resets the backoff, marks the manager connected and starts both the detail
        // and purchase queries. Codes 2 to 6 mark billing unsupported with no retry. Codes 1, -1,
        // -3 and any unlisted code schedule a backoff retry.
        switch (responseCode){
            case 0:// 正常响应
                // 重置重试延迟时间
                retryDelayMs = 1000;
                // 连接到Google Play上了
                connected = true;
                // 查询详细信息，不管商品列表
                queryAllProductDetails();
                // 处理不完整的商品订单信息
                queryPurchases();
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                // No retry is scheduled, and every later startConnection call returns early.
                billingNotSupported = true; // 设置不支持
                break;
            case 1:
            case -1:
            default:
            // Placing default before -3 still lets both fall through into the same retry call,
            // because Java switch labels only mark entry points.
            case -3:
                // 其他情况重试
                retryConnectionWithBackoff();
        }
    }

    /**
     * 当BillingClient的连接丢失时, 重试
     */
    @Override
    public void onBillingServiceDisconnected() {
        // Cleared first, so a later onResume reconnects instead of querying a dropped connection.
        connected = false;
        LogUtil.logInfo( "okhttp", "onBillingServiceDisconnected");
        // 尝试重新连接
        retryConnectionWithBackoff();
    }

    /**
     * 当从Google Play查询到商品列表时
     * @param billingResult 保存了查询结果，包含responseCode和debugMessage字段。
     * @param productDetailsList 如果responseCode为OK，则为商品详情的列表。
     */
    @Override
    public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> productDetailsList) {
        int responseCode = billingResult.getResponseCode(); // 相应编码
        String debugMessage = billingResult.getDebugMessage(); // 写入了异常原因
        // Each call answers one of the four queries. On OK it turns the details into SkuBean price
        // rows, then replaces both the matching cache and the matching UserSessionStore list.
        // Other codes only log and leave the caches as they were.
        switch (responseCode) {
            case 0:
                // productDetailsList包含查询到的商品信息
                productDetailsAvailable = true;
                LogUtil.logInfo("okhttp", "onProductDetailsResponse: " + responseCode + " " + debugMessage );
                // An empty OK result posts a failed PaySuccessEvent to the same listeners that
                // receive purchase failures.
                if (productDetailsList.isEmpty()) {
                    LogUtil.logWarn("okhttp",
                            "onProductDetailsResponse: " + "Found null or empty SkuDetails. " +
                                    "Check to see if the SKUs you requested are correctly published "
                                    + "in the Google Play Console.");

                    // 推送事件
                    PaySuccessEvent paySuccessEvent = new PaySuccessEvent();
                    paySuccessEvent.setSuccess(false);
                    paySuccessEvent.setTag("onProductDetailsResponse productDetailsList.isEmpty");
                    EventBus.getDefault().post(paySuccessEvent);
                } else {
                    int len = productDetailsList.size();
                    // The first entry's product type decides how the whole list is parsed and
                    // where it is stored. This relies on each query holding only one product type.
                    ProductDetails firstDetails = productDetailsList.get(0);
                    if(firstDetails != null){
                        String type = firstDetails.getProductType();
                        if(!TextUtils.isEmpty(type)){
                            // 构建商品信息，主要与server进行交互
                            SkuListBean skuListBean = new SkuListBean();
                            List<SkuBean> skuList = new ArrayList<>();

                            // These flags turn true if any id in the list belongs to the gift or
                            // the instant-chat list. A list with neither is treated as boost.
                            boolean isGift = false;
                            boolean isInstantChat = false;
                            LogUtil.logDebug("okhttp", "[Billing]-----------------");
                            LogUtil.logDebug("okhttp", "[Billing]当前配置productType:"+type);
                            ProductDetails productDetails;
                            String productId;
                            for (int i = 0; i < len; i++) {
                                productDetails = productDetailsList.get(i);
                                if (productDetails != null) {
                                    productId = productDetails.getProductId();
                                    // 筛选出专属商品信息，分别放在不同的集合中存储
                                    if(giftSkuIds.contains(productId)){
                                        isGift = true;
                                    } else  if(instantChatSkuIds.contains(productId)) {
                                        isInstantChat = true;
                                    }

                                    List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetails;
                                    long priceAmountMicros = 0L;
                                    switch (type) {
                                        // A subscription gives one SkuBean per offer, with j as
                                        // the offer's position, priced from the offer's first
                                        // pricing phase. launchBillingFlow later uses that same
                                        // position to choose the offer token.
                                        case "subs":
                                            // 订阅类，需要提取所有的offer信息
                                            subscriptionOfferDetails = productDetails.getSubscriptionOfferDetails();
                                            if (subscriptionOfferDetails != null) {
                                                for (int j = 0, lenj = subscriptionOfferDetails.size(); j < lenj; j++) {
                                                    ProductDetails.SubscriptionOfferDetails offer = subscriptionOfferDetails.get(j);
                                                    if (offer != null) {
                                                        ProductDetails.PricingPhases phases = offer.getPricingPhases();
                                                        if (phases != null) {
                                                            List<ProductDetails.PricingPhase> pricePhases = phases.getPricingPhaseList();
                                                            if (pricePhases != null && pricePhases.size() > 0) {
                                                                ProductDetails.PricingPhase phase = pricePhases.get(0);
                                                                if (phase != null) {
                                                                    String price = phase.getFormattedPrice();
                                                                    String priceCurrencyCode = phase.getPriceCurrencyCode();
                                                                    priceAmountMicros = phase.getPriceAmountMicros();

                                                                    SkuBean skuBean = new SkuBean();
                                                                    skuBean.setType(type);
                                                                    skuBean.setProductId(productId);
                                                                    skuBean.setSelectedOfferIndex(j);
                                                                    skuBean.setPrice(price);
                                                                    skuBean.setPriceAmountMicros(priceAmountMicros);
                                                                    skuBean.setPriceCurrencyCode(priceCurrencyCode);
                                                                    skuBean.setPriceLocalStr(formatLocalPrice(type, productId, j, price, priceCurrencyCode, priceAmountMicros));
                                                                    skuList.add(skuBean);

                                                                    LogUtil.logDebug("okhttp", "[Billing]当前配置["+(i+1)+"]:" + productDetails.toString());
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            break;
                                        // A one-time product gives a single row with offer index
                                        // 0. Without one-time offer details the price strings stay
                                        // empty and the amount stays 0.
                                        case "inapp":
                                            // 单品商品类型
                                            ProductDetails.OneTimePurchaseOfferDetails oneTime = productDetails.getOneTimePurchaseOfferDetails();
                                            String price = "";
                                            String priceCurrencyCode = "";
                                            if (oneTime != null) {
                                                price = oneTime.getFormattedPrice();
                                                priceCurrencyCode = oneTime.getPriceCurrencyCode();
                                                priceAmountMicros = oneTime.getPriceAmountMicros();
                                            }

                                            SkuBean skuBean = new SkuBean();
                                            skuBean.setType(type);
                                            skuBean.setProductId(productId);
                                            skuBean.setSelectedOfferIndex(0);
                                            skuBean.setPrice(price);
                                            skuBean.setPriceAmountMicros(priceAmountMicros);
                                            skuBean.setPriceCurrencyCode(priceCurrencyCode);
                                            skuBean.setPriceLocalStr(formatLocalPrice(type, productId, 0, price, priceCurrencyCode, priceAmountMicros));
                                            skuList.add(skuBean);

                                            LogUtil.logDebug("okhttp", "[Billing]当前配置["+(i+1)+"]:" + productDetails.toString());
                                            break;
                                    }
                                }
                            }
                            LogUtil.logDebug("okhttp", "[Billing]-----------------");

                            // 查询返回的商品详情
                            skuListBean.setList(skuList);
                            // Raw details feed findProductDetails, and the converted rows go to
                            // UserSessionStore through the setter for the category.
                            switch (type) {
                                case "subs":
                                    // 订阅商品
                                    if(subscriptionDetails == null){
                                        subscriptionDetails = new ArrayList<>();
                                    }
                                    // Clearing before addAll replaces the cached list, so a
                                    // repeated query never duplicates entries.
                                    subscriptionDetails.clear();
                                    subscriptionDetails.addAll(productDetailsList);

                                    UserSessionStore.setSkuList(skuListBean);
                                    break;
                                case "inapp":
                                    // 单品商品
                                    if(isGift){
                                        // 礼物商品
                                        if(giftDetails == null){
                                            giftDetails = new ArrayList<>();
                                        }
                                        giftDetails.clear();
                                        giftDetails.addAll(productDetailsList);

                                        UserSessionStore.setSkuInappGiftList(skuListBean);
                                    } else  if(isInstantChat) {
                                        // instantchat商品
                                        if(instantChatDetails == null){
                                            instantChatDetails = new ArrayList<>();
                                        }
                                        instantChatDetails.clear();
                                        instantChatDetails.addAll(productDetailsList);

                                        UserSessionStore.setSkuInappInstantChatList(skuListBean);
                                    }else {
                                        // 其他非专属商品
                                        if(inappDetails == null){
                                            inappDetails = new ArrayList<>();
                                        }
                                        inappDetails.clear();
                                        inappDetails.addAll(productDetailsList);

                                        UserSessionStore.setSkuInappBoostList(skuListBean);
                                    }
                                    break;
                            }
                        }
                    }
                }
                break;
            // -2 means the feature is not supported. The flag is set true again by the next OK
            // response.
            case -2:
                productDetailsAvailable = false;
                LogUtil.logDebug("okhttp",
                        "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                break;
            // These error codes only log a warning, and the caches keep their previous contents.
            case 2:
            case 4:
            case 3:
            case -1:
            case 5:
            case 6:
                LogUtil.logWarn("okhttp",
                        "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                break;
            case 1:
                LogUtil.logInfo("okhttp",
                        "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                break;
            default:
                LogUtil.logDebug("okhttp",
                        "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
        }

        // 查询到结果更新查询时间
        if (responseCode == 0) {
            // Only OK responses move the timestamp forward.
            lastQueryTimeMs = SystemClock.elapsedRealtime();
        }
    }

    /**
     * 调用者的购买更新回调
     * @param billingResult 代表响应代码和调试的消息的对象描述
     * @param purchases The list of updated purchases.
     */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        LogUtil.logDebug("okhttp", String.format("onPurchasesUpdated: %s %s", responseCode, debugMessage));
        // Only code 0 with a non-null list reaches processPurchases. Every other code falls
        // through to the failure event below.
        switch (responseCode) {
            case 1:
                // 用户手动取消。
                LogUtil.logInfo("okhttp","onPurchasesUpdated: User canceled the purchase");
                break;
            case 5:
                // 开发者配置错误，应用程序未签名或提供的产品ID无效。
                LogUtil.logWarn("okhttp", "onPurchasesUpdated: Developer error means that Google Play " +
                        "does not recognize the configuration. If you are just getting started, " +
                        "make sure you have configured the application correctly in the " +
                        "Google Play Console. The SKU product ID must match and the APK you " +
                        "are using must be signed with release keys.");
                break;
            case 7:
                // 用户已经拥有该商品
                LogUtil.logInfo("okhttp", "onPurchasesUpdated: The user already owns this item");
                break;
            case 0:
                if (purchases != null) {
                    processPurchases(purchases, true);
                } else {
                    LogUtil.logDebug("okhttp", "Null Purchase List Returned from OK response!");
                }
                break;
            case -1:
                // -1 means the service disconnected, and a reconnect is tried only while connected
                // is still true. The counter is raised before the test, so the tenth increment
                // reaches 10 and passes, but startConnection then returns early. At most nine
                // reconnects start from here.
                if(connected){
                    // 尝试重新连接
                    LogUtil.logInfo("okhttp", "重连。。。retryCount="+retryCount);
                    if(++retryCount <= 10 ){
                        startConnection();
                    }
                }
                break;
        }
        // 其他情况处理完成后通知上层
        if(responseCode != 0) {
            PaySuccessEvent paySuccessEvent = new PaySuccessEvent();
            paySuccessEvent.setSuccess(false);
            paySuccessEvent.setTag("onPurchasesUpdated");
            if(responseCode == 1){
                paySuccessEvent.setUserCancel(true);
            }
            EventBus.getDefault().post(paySuccessEvent);
        }
    }

    /**
     * 商品详情是否支持
     * @return 如果商品详情被支持那么返回true
     * 如果没有那么返回false
     */
    public boolean isProductDetailsSupported() {
        // Returns true only when isFeatureSupported answers 0 for the feature string given here.
        final int responseCode = billingClient.isFeatureSupported("fff").getResponseCode();
        if (responseCode != 0) {
            Log.w("okhttp", "areProductDetailsSupported() got an error response: " + responseCode);
        }
        return responseCode == 0 ;
    }

    /**
     * 订阅可以提供支持吗
     * @return 如果订阅商品被支持那么返回true
     * 如果没有那么返回false
     */
    public boolean isSubscriptionsSupported() {
        // "subscriptions" is the billing library's feature name for subscription support.
        // launchBillingFlow requires this check and the one above for every product type, one-time
        // products included.
        final int responseCode = billingClient.isFeatureSupported("subscriptions").getResponseCode();
        if (responseCode != 0) {
            Log.w("okhttp", "areSubscriptionsSupported() got an error response: " + responseCode);
        }
        return responseCode == 0 ;
    }

    /**
     * 当调用Activity的{@link androidx.lifecycle.Lifecycle.Event#ON_DESTROY}触发该方法
     */
    public void onDestroy() {
        // Ends the connection and clears the singleton only when the client is ready. If the
        // client is not ready, both the instance and its client stay in place.
        LogUtil.logDebug("okhttp", "ON_DESTROY");
        // 如果连接上了
        if (billingClient != null && billingClient.isReady()) {
            LogUtil.logDebug("okhttp", "BillingClient can only be used once -- closing connection");
            // 断开连接
            billingClient.endConnection();
            // 清空单例
            instance = null;
        }
    }

    /**
     * 发起支付
     * @param activity
     * @param productId
     * @param productType
     * @param offerIndex
     * @param accountId
     */
    public void launchBillingFlow(Activity activity, @NonNull String productId, String productType, int offerIndex, String accountId) {
        // Any exception thrown inside is caught and shown as a toast, so callers never receive it.
        try {
            // A return for missing inputs posts no event, so listeners hear nothing back.
            if(activity == null || billingClient == null || TextUtils.isEmpty(productId) || TextUtils.isEmpty(productType)){
                return;
            }
            // 如果订阅并不支持，那么返回结果
            if(isSubscriptionsSupported() && isProductDetailsSupported()) {
                // Both feature checks must pass. Otherwise the else branch posts a
                // ShowSystemDlgEvent and a failed PaySuccessEvent.
                ArrayList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
                // 找到对应类型的商品详情
                ProductDetails productDetails = findProductDetails(productId, productType);
                // Details come only from the caches that onProductDetailsResponse fills. A launch
                // before that response arrives ends here with a failure event.
                if(productDetails == null){
                    PaySuccessEvent paySuccessEvent = new PaySuccessEvent();
                    paySuccessEvent.setSuccess(false);
                    paySuccessEvent.setTag("launchBillingFlow productDetails is null");
                    EventBus.getDefault().post(paySuccessEvent);
                    return;
                }

                // The type reported by the store details, not the caller's productType, decides
                // whether an offer token is needed.
                String type = productDetails.getProductType(); // 获取product类型
                // 查询参数对象
                if("subs".equals(type) && productDetails.getSubscriptionOfferDetails() != null){
                    List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetails = productDetails.getSubscriptionOfferDetails();
                    // offerIndex is the selectedOfferIndex stored in onProductDetailsResponse, an index into this same
                    // offer list.
                    if (offerIndex >= 0  && offerIndex < subscriptionOfferDetails.size()) {
                        // offerIndex 2 picks the third offer, the one formatLocalPrice labelled
                        // per month over 12. An index outside the list adds no entry to
                        // productDetailsParamsList.
                        String offerToken = subscriptionOfferDetails.get(offerIndex).getOfferToken();
                        productDetailsParamsList.add(
                                BillingFlowParams.ProductDetailsParams.newBuilder()
                                        .setProductDetails(productDetails)
                                        .setOfferToken(offerToken)
                                        .build()
                        );
                    }
                }else{
                    // One-time products, and subscriptions without offer details, are launched
                    // with no offer token.
                    productDetailsParamsList.add(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                    .setProductDetails(productDetails)
                                    .build()
                    );
                }

                // 请求结果参数
                BillingFlowParams billingFlowParams = BillingFlowParams
                        .newBuilder()
                        .setProductDetailsParamsList(productDetailsParamsList)
                        .setObfuscatedAccountId(accountId)
                        .setIsOfferPersonalized(true)
                        .build();
                // 开始支付，获取结果
                BillingResult billingResult = billingClient.launchBillingFlow(activity, billingFlowParams);
                // Code 0 only means the purchase screen opened. The actual outcome arrives later
                // in onPurchasesUpdated.
                if (billingResult.getResponseCode() == 0) {
                    // 成功拉起支付
                    LogUtil.logWarn("okhttp","Billing ok~");
                } else {
                    // 支付失败
                    LogUtil.logWarn("okhttp","Billing failed: + " + billingResult.getDebugMessage());


                    // The tag carries the response code so listeners can tell launch failures
                    // apart.
                    PaySuccessEvent paySuccessEvent = new PaySuccessEvent();
                    paySuccessEvent.setSuccess(false);
                    paySuccessEvent.setTag("launchBillingFlow billingResult.getResponseCode() = " + billingResult.getResponseCode());
                    EventBus.getDefault().post(paySuccessEvent);

                }
            }else{
                // 当前商店版本过低或者暂无法使用billing
                ShowSystemDlgEvent showSystemDlgEvent = new ShowSystemDlgEvent();
                // The dialog event is posted before the failed payment event, for the case where
                // the store cannot run billing.
                EventBus.getDefault().post(showSystemDlgEvent);

                PaySuccessEvent paySuccessEvent = new PaySuccessEvent();
                paySuccessEvent.setSuccess(false);
                paySuccessEvent.setTag("launchBillingFlow not areSubscriptionsSupported");
                EventBus.getDefault().post(paySuccessEvent);
            }
        }catch (Exception e){
            // Shows the exception message in a toast; nothing is rethrown.
            ToastUtils.showToast("Error,"+e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * 查询订单数据
     * 1、查询Inapp商品订单
     * 2、查询订阅商品订单
     */
    public void queryPurchases() {
        // 查询订单Inapp
        if(inappListener == null){
            // Only an OK result passes the owned inapp purchases on to processPurchases. Errors
            // are logged and dropped.
            inappListener = new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> purchases) {
                    LogUtil.logDebug( "okhttp", "Inapp商品订单查询完毕！");
                    if (billingResult.getResponseCode() != 0) {
                        LogUtil.logWarn("okhttp", "Problem getting purchases: " + billingResult.getDebugMessage());
                    } else {
                        LogUtil.logDebug( "okhttp", "Inapp商品订单查询成功！");
                        processPurchases(purchases, true);
                    }
                }
            };
        }
        // 订阅订单
        if(subscriptionListener == null){
            subscriptionListener = new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> purchases) {
                    LogUtil.logDebug( "okhttp", "订阅商品订单查询完毕！");
                    if (billingResult.getResponseCode() != 0) {
                        LogUtil.logWarn("okhttp", "Problem getting subscriptions: " + billingResult.getDebugMessage());
                    } else {
                        LogUtil.logDebug( "okhttp", "订阅商品订单查询成功！");
                        // An OK result with no subscriptions saves an empty token, replacing any
                        // token stored earlier by processPurchases.
                        if(purchases.size() == 0){
                            UserSessionStore.saveSubscriptionToken("");
                        }
                        processPurchases(purchases, false);
                    }
                }
            };
        }

        LogUtil.logDebug("okhttp", "查询Inapp商品订单~");
        // The inapp and subscription queries run asynchronously, and each result arrives in its
        // own listener.
        QueryPurchasesParams inappQueryParams = QueryPurchasesParams.newBuilder().
                setProductType("inapp").
                build();
        // Needs a ready client. Within this class it runs after an OK setup, and from onResume
        // only while connected.
        billingClient.queryPurchasesAsync(inappQueryParams, inappListener);

        LogUtil.logDebug("okhttp", "查询订阅商品订单~");
        QueryPurchasesParams subsQueryParams = QueryPurchasesParams.newBuilder().
                setProductType("subs").
                build();
        billingClient.queryPurchasesAsync(subsQueryParams, subscriptionListener);

        LogUtil.logDebug("okhttp", "Refreshing purchases started.");
    }

    /**
     * 在调用者执行 {@link androidx.lifecycle.Lifecycle.Event#ON_RESUME} 方法触发
     * 已连接时刷新订单，否则尝试重新连接
     */
    public void onResume() {
        // Refreshes purchases when connected, so purchases completed while the app was away get
        // processed. Otherwise it tries to connect again.
        LogUtil.logDebug("okhttp", "ON_RESUME");

        // 如果已经连接上了，那么就直接处理purchases
        if(connected){
            queryPurchases();
        }else{
            // 继续尝试重新连接
            startConnection();
        }
    }

    /**
     * 开始连接
     */
    public void startConnection() {
        // Stops for good after a setup result of 2 to 6, or once retryCount reaches 10.
        if(billingNotSupported){
            LogUtil.logInfo( "okhttp", "startConnection billingNotSupport 不支持！！");
            return;
        }
        // 重试次数达到10次后不再重试
        if (retryCount >= 10) {
            LogUtil.logInfo( "okhttp", "retryCount 超过上限！！");
            return;
        }

        // A missing client is rebuilt from the application instance with the same listener and
        // pending-purchase settings as the constructor.
        if (billingClient == null) {
            connected = false;
            // 重新初始化Client
            billingClient = com.android.billingclient.api.BillingClient.newBuilder(AppApplication.getInstance())
                    .setListener(this)
                    .enablePendingPurchases()
                    .build();
        }

        // A client that is already ready is left alone, so repeated calls do not start another
        // connection.
        if(!billingClient.isReady() ){
            LogUtil.logDebug( "okhttp", "BillingClient: Start connection...");
            billingClient.startConnection(this);
        }
    }

    /**
     * 尝试重新连接
     */
    private void reconnect(){
        // Run by the delayed backoff task. It skips the readiness, retry-count and not-supported
        // checks of startConnection; retryConnectionWithBackoff checked the last two when it
        // scheduled this call.
        billingClient.startConnection(this);
    }
}
