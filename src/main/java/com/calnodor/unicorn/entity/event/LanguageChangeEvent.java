package com.calnodor.unicorn.entity.event;

/**
 * Has no fields. Posted when the app language was changed.
 */
public class LanguageChangeEvent {
}
