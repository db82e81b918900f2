// Stand-in for Google Play Billing (com.android.billingclient:billing): a product as the store sells it.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

/**
 * A product of the store's catalogue: a one-time product ("inapp") has one price, a subscription
 * ("subs") has one offer per plan, in the catalogue's order.
 */
public final class ProductDetails {
    private final String productId;
    private final String productType;
    private final String title;
    private final OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails;
    private final List<SubscriptionOfferDetails> subscriptionOfferDetails;

    ProductDetails(String productId, String productType, String title,
                   OneTimePurchaseOfferDetails oneTime, List<SubscriptionOfferDetails> offers) {
        this.productId = productId;
        this.productType = productType;
        // Here the title is only used by toString. Play Billing's ProductDetails exposes it
        // through getTitle, and also has getName and getDescription, which this stub lacks.
        this.title = title;
        this.oneTimePurchaseOfferDetails = oneTime;
        this.subscriptionOfferDetails = offers == null ? null : Collections.unmodifiableList(offers);
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    /** Null for a subscription. */
    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return oneTimePurchaseOfferDetails;
    }

    /** Null for a one-time product. */
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return subscriptionOfferDetails;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("ProductDetails{").append(productId).append(' ')
                .append(productType).append(" \"").append(title).append('"');
        if (oneTimePurchaseOfferDetails != null) {
            sb.append(' ').append(oneTimePurchaseOfferDetails.getFormattedPrice());
        }
        if (subscriptionOfferDetails != null) {
            for (SubscriptionOfferDetails offer : subscriptionOfferDetails) {
                sb.append(' ').append(offer.basePlanId).append('=')
                        .append(offer.getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice());
            }
        }
        return sb.append('}').toString();
    }

    /** The price of a one-time product. */
    public static final class OneTimePurchaseOfferDetails {
        private final String formattedPrice;
        private final long priceAmountMicros;
        private final String priceCurrencyCode;

        OneTimePurchaseOfferDetails(String formattedPrice, long priceAmountMicros, String priceCurrencyCode) {
            this.formattedPrice = formattedPrice;
            this.priceAmountMicros = priceAmountMicros;
            this.priceCurrencyCode = priceCurrencyCode;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }

        public String getPriceCurrencyCode() {
            return priceCurrencyCode;
        }
    }

    /** One plan of a subscription; the flow names it by its offer token. */
    public static final class SubscriptionOfferDetails {
        /**
         * This field is package-private and has no getter here. Play Billing's
         * SubscriptionOfferDetails exposes it through getBasePlanId, and also has getOfferId and
         * getOfferTags, which this stub lacks.
         */
        final String basePlanId;
        private final String offerToken;
        private final PricingPhases pricingPhases;

        SubscriptionOfferDetails(String basePlanId, String offerToken, PricingPhases pricingPhases) {
            this.basePlanId = basePlanId;
            this.offerToken = offerToken;
            this.pricingPhases = pricingPhases;
        }

        public String getOfferToken() {
            return offerToken;
        }

        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }
    }

    /** The price steps of a plan, in the order they are charged. */
    public static class PricingPhases {
        private final List<PricingPhase> pricingPhaseList;

        PricingPhases(List<PricingPhase> pricingPhaseList) {
            this.pricingPhaseList = Collections.unmodifiableList(pricingPhaseList);
        }

        public List<PricingPhase> getPricingPhaseList() {
            return pricingPhaseList;
        }
    }

    /** What one billing period of a plan costs. */
    public static final class PricingPhase {
        private final String formattedPrice;
        private final long priceAmountMicros;
        private final String priceCurrencyCode;

        /**
         * This stub keeps only the price. Play Billing's PricingPhase also gives getBillingPeriod,
         * getBillingCycleCount and getRecurrenceMode, so a caller gets no billing period from this
         * class.
         */
        PricingPhase(String formattedPrice, long priceAmountMicros, String priceCurrencyCode) {
            this.formattedPrice = formattedPrice;
            this.priceAmountMicros = priceAmountMicros;
            this.priceCurrencyCode = priceCurrencyCode;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }

        public String getPriceCurrencyCode() {
            return priceCurrencyCode;
        }
    }
}
