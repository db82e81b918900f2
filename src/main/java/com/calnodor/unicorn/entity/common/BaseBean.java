/*
 * Declares no fields, constructors or methods, so it carries no state.
 */
package com.calnodor.unicorn.entity.common;

public class BaseBean {
}
