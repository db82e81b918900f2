package com.calnodor.unicorn.entity.common;

/**
 * One gesture of the selfie verification. No members are read by the app.
 */
public class GestureBean {
}
