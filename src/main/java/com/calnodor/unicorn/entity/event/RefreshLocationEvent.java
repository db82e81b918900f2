/*
 * Declares an empty type that carries no data.
 */
package com.calnodor.unicorn.entity.event;

public class RefreshLocationEvent {
}
