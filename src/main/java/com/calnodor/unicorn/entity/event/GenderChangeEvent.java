package com.calnodor.unicorn.entity.event;

/**
 * Has no fields. Posted when the own gender was changed.
 */
public class GenderChangeEvent {
}
