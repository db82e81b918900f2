package com.calnodor.unicorn.entity.event;

/**
 * Has no fields. Posted after the verification selfie was taken.
 */
public class VerifyPhotoTakeSuccessEvent {
}
