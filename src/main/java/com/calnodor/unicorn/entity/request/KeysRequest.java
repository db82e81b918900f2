package com.calnodor.unicorn.entity.request;

/**
 * Fetches the app config keys. Has no parameters.
 */
public class KeysRequest extends BaseRequest {
}
