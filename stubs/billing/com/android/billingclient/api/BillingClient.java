// Stand-in for Google Play Billing (com.android.billingclient:billing): the app's connection to the
// Play Store, here the in-process PlayStore. Answers come on the main thread, after the call returns.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BillingClient {
    private static final int SERVICE_DISCONNECTED = -1;
    private static final int FEATURE_NOT_SUPPORTED = -2;

    private static final int DISCONNECTED = 0;
    private static final int CONNECTING = 1;
    private static final int CONNECTED = 2;
    private static final int CLOSED = 3;

    /** "subscriptions" and "fff" (product details queries): the two things this store offers. */
    private static final Set<String> FEATURES = new HashSet<>(Arrays.asList("subscriptions", "fff"));

    private final String packageName;
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final PlayStore store = PlayStore.get();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile int state = DISCONNECTED;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.packageName = context.getPackageName();
        this.purchasesUpdatedListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public boolean isReady() {
        return state == CONNECTED;
    }

    /**
     * Connects; the listener hears the result on the main thread, after this call returns. A call
     * while connecting hears the same result once the connection is made. A closed client can't be
     * reused and answers DEVELOPER_ERROR.
     */
    public void startConnection(final BillingClientStateListener listener) {
        if (state == CLOSED) {
            mainHandler.post(() -> listener.onBillingSetupFinished(
                    new BillingResult(PlayStore.DEVELOPER_ERROR, "client was closed and can't be reused")));
            return;
        }
        if (state == DISCONNECTED) {
            state = CONNECTING;
        }
        mainHandler.post(() -> {
            if (state == CONNECTING) {
                state = CONNECTED;
            }
            listener.onBillingSetupFinished(state == CONNECTED
                    ? new BillingResult(PlayStore.OK, "") : disconnected());
        });
    }

    public void endConnection() {
        state = CLOSED;
    }

    public BillingResult isFeatureSupported(String feature) {
        if (!isReady()) {
            return disconnected();
        }
        if (FEATURES.contains(feature)) {
            return new BillingResult(PlayStore.OK, "");
        }
        return new BillingResult(FEATURE_NOT_SUPPORTED, "feature " + feature + " is not supported");
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, final ProductDetailsResponseListener listener) {
        if (!isReady()) {
            mainHandler.post(() -> listener.onProductDetailsResponse(disconnected(), Collections.emptyList()));
            return;
        }
        final List<ProductDetails> details = store.productDetails(params.products);
        mainHandler.post(() -> listener.onProductDetailsResponse(new BillingResult(PlayStore.OK, ""), details));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, final PurchasesResponseListener listener) {
        if (!isReady()) {
            mainHandler.post(() -> listener.onQueryPurchasesResponse(disconnected(), Collections.emptyList()));
            return;
        }
        final List<Purchase> purchases = store.purchases(packageName, params.productType);
        mainHandler.post(() -> listener.onQueryPurchasesResponse(new BillingResult(PlayStore.OK, ""), purchases));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
        if (!isReady()) {
            mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(disconnected()));
            return;
        }
        final int code = store.acknowledge(params.getPurchaseToken());
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(new BillingResult(code,
                code == PlayStore.OK ? "" : "purchase not owned")));
    }

    /**
     * Opens the store's checkout for the first product of params. A bad request is answered at once;
     * otherwise the answer is OK and the checkout's end goes to the client's PurchasesUpdatedListener.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!isReady()) {
            return disconnected();
        }
        BillingFlowParams.ProductDetailsParams item = params.productDetailsParamsList.get(0);
        final PlayStore.Checkout checkout = store.checkout(packageName, item.productDetails, item.offerToken,
                params.obfuscatedAccountId);
        if (checkout.result.getResponseCode() == PlayStore.DEVELOPER_ERROR) {
            return checkout.result;
        }
        mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(checkout.result, checkout.purchases));
        return new BillingResult(PlayStore.OK, "");
    }

    private static BillingResult disconnected() {
        return new BillingResult(SERVICE_DISCONNECTED, "not connected to the store");
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /** This store makes no pending purchases, so there is nothing to switch on. */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("no context given");
            }
            if (listener == null) {
                throw new IllegalArgumentException("no purchases updated listener given");
            }
            return new BillingClient(context, listener);
        }
    }
}
