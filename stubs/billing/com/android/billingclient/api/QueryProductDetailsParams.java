// Stand-in for Google Play Billing (com.android.billingclient:billing): which products to describe.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class QueryProductDetailsParams {
    final List<Product> products;

    private QueryProductDetailsParams(List<Product> products) {
        this.products = products;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private List<Product> products = Collections.emptyList();

        private Builder() {
        }

        public Builder setProductList(List<Product> productList) {
            this.products = new ArrayList<>(productList);
            return this;
        }

        /** Like Play Billing, one query holds products of one type only. */
        public QueryProductDetailsParams build() {
            if (products.isEmpty()) {
                throw new IllegalArgumentException("no products given");
            }
            String type = products.get(0).productType;
            for (Product p : products) {
                if (!type.equals(p.productType)) {
                    throw new IllegalArgumentException("products of different types in one query");
                }
            }
            return new QueryProductDetailsParams(Collections.unmodifiableList(products));
        }
    }

    /** One product id with its type ("inapp" or "subs"). */
    public static class Product {
        final String productId;
        final String productType;

        private Product(String productId, String productType) {
            this.productId = productId;
            this.productType = productType;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static class Builder {
            private String productId;
            private String productType;

            private Builder() {
            }

            public Builder setProductId(String productId) {
                this.productId = productId;
                return this;
            }

            public Builder setProductType(String productType) {
                this.productType = productType;
                return this;
            }

            public Product build() {
                if (productId == null) {
                    throw new IllegalArgumentException("no product id given");
                }
                if (productType == null) {
                    throw new IllegalArgumentException("no product type given");
                }
                return new Product(productId, productType);
            }
        }
    }
}
