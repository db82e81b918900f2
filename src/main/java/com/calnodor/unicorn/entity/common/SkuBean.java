/*
 * Holds one product's price and identity fields, which Gson fills when SkuListBean parses its JSON
 * list and which the getters read back. Gson maps fields by name, so renaming a field changes
 * which JSON key fills it.
 */
package com.calnodor.unicorn.entity.common;

public class SkuBean {
    private String price;
    /**
     * Kept as a long, separate from the price strings. Nothing here derives one from the other, so
     * they can disagree if set independently.
     */
    private long priceAmountMicros;
    private String priceCurrencyCode;
    private String priceLocalStr;
    private String productId;
    /**
     * Stays 0 when the JSON lacks this key, because Gson leaves a missing primitive field at its
     * default.
     */
    private int selectedOfferIndex;
    private String type;

    public String getPrice() {
        return price;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public String getPriceLocalStr() {
        return priceLocalStr;
    }

    public String getProductId() {
        return productId;
    }

    public int getSelectedOfferIndex() {
        return selectedOfferIndex;
    }

    public String getType() {
        return type;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceAmountMicros(long priceAmountMicros) {
        this.priceAmountMicros = priceAmountMicros;
    }

    public void setPriceCurrencyCode(String priceCurrencyCode) {
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public void setPriceLocalStr(String priceLocalStr) {
        this.priceLocalStr = priceLocalStr;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSelectedOfferIndex(int selectedOfferIndex) {
        this.selectedOfferIndex = selectedOfferIndex;
    }

    public void setType(String type) {
        this.type = type;
    }
}
