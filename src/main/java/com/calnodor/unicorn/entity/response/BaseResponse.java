package com.calnodor.unicorn.entity.response;

/**
 * 基础响应参数
 *
 */
public abstract class BaseResponse {
}
