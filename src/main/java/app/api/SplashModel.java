/*
 * Declares a model contract with no methods for callers to use.
 */
package app.api;

public interface SplashModel {}
