// Stand-in for Google Play Billing (com.android.billingclient:billing): what a purchase flow buys.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the products, account id and personalized-offer flag for one purchase flow. Build copies
 * the product list, refuses an empty one and keeps it unmodifiable. Each product must have
 * details, and a subscription product must also name its plan's offer token.
 */
public class BillingFlowParams {
    final List<ProductDetailsParams> productDetailsParamsList;
    final String obfuscatedAccountId;
    final boolean offerPersonalized;

    private BillingFlowParams(List<ProductDetailsParams> list, String obfuscatedAccountId, boolean offerPersonalized) {
        this.productDetailsParamsList = list;
        this.obfuscatedAccountId = obfuscatedAccountId;
        this.offerPersonalized = offerPersonalized;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private List<ProductDetailsParams> list = Collections.emptyList();
        private String obfuscatedAccountId;
        private boolean offerPersonalized;

        private Builder() {
        }

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> productDetailsParamsList) {
            this.list = new ArrayList<>(productDetailsParamsList);
            return this;
        }

        /** The app's own id for the buyer (here the backend's order id); kept on the purchase. */
        public Builder setObfuscatedAccountId(String obfuscatedAccountId) {
            this.obfuscatedAccountId = obfuscatedAccountId;
            return this;
        }

        public Builder setIsOfferPersonalized(boolean isOfferPersonalized) {
            this.offerPersonalized = isOfferPersonalized;
            return this;
        }

        public BillingFlowParams build() {
            if (list.isEmpty()) {
                throw new IllegalArgumentException("no products given");
            }
            return new BillingFlowParams(Collections.unmodifiableList(list), obfuscatedAccountId, offerPersonalized);
        }
    }

    /** One product of the flow; a subscription also names the offer (plan) by its token. */
    public static final class ProductDetailsParams {
        final ProductDetails productDetails;
        final String offerToken;

        private ProductDetailsParams(ProductDetails productDetails, String offerToken) {
            this.productDetails = productDetails;
            this.offerToken = offerToken;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static class Builder {
            private ProductDetails productDetails;
            private String offerToken;

            private Builder() {
            }

            public Builder setProductDetails(ProductDetails productDetails) {
                this.productDetails = productDetails;
                return this;
            }

            public Builder setOfferToken(String offerToken) {
                this.offerToken = offerToken;
                return this;
            }

            public ProductDetailsParams build() {
                if (productDetails == null) {
                    throw new NullPointerException("no product details given");
                }
                if ("subs".equals(productDetails.getProductType()) && offerToken == null) {
                    throw new NullPointerException("a subscription needs the offer token of its plan");
                }
                return new ProductDetailsParams(productDetails, offerToken);
            }
        }
    }
}
