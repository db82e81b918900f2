package com.calnodor.unicorn.entity.request;

/**
 * 请求 iap 检查凭证是否已经存在请求参数
 */
public class IAPCheckExistRequest extends BaseRequest {
    /**
     * platform defaults to 2 unless overwritten.
     */
    private int platform = 2;
    private String receiptMD5;

    public int getPlatform() {
        return platform;
    }

    /**
     * The Md5 accessors read and write the receiptMD5 field.
     */
    public String getReceiptMd5() {
        return receiptMD5;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setReceiptMd5(String receiptMd5) {
        this.receiptMD5 = receiptMd5;
    }
}
