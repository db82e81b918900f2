/*
 * getOrderNo and setOrderNo read and write the field customData; no field is named orderNo.
 */
package com.calnodor.unicorn.entity.response;

/**
 * 获取订单号响应参数
 *
 */
public class GetOrderIdResponse {
    private String customData;

    public String getOrderNo() {
        return customData;
    }

    public void setOrderNo(String orderNo) {
        this.customData = orderNo;
    }
}
