/*
 * Pairs an IAPUploadInfoRequest with a receipt digest string and a flag for whether the receipt
 * already exists.
 */
package com.calnodor.unicorn.entity.event;

import com.calnodor.unicorn.entity.request.IAPUploadInfoRequest;

public class PayInfoCheckEvent {

    private boolean exist;
    /**
     * The class neither computes nor checks this digest; it stores whatever string the caller
     * passes.
     */
    private String receiptMd5;
    private IAPUploadInfoRequest request;

    public String getReceiptMd5() {
        return receiptMd5;
    }

    public IAPUploadInfoRequest getRequest() {
        return request;
    }

    public boolean isExist() {
        return exist;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }

    public void setReceiptMd5(String receiptMd5) {
        this.receiptMd5 = receiptMd5;
    }

    public void setRequest(IAPUploadInfoRequest request) {
        this.request = request;
    }
}
