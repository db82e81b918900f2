/*
 * Declares a type with no fields or methods, so an instance carries no data and only its class
 * tells it apart.
 */
package com.calnodor.unicorn.entity.event;

public class PurchaseSubscriptionDestroyEvent {
}
