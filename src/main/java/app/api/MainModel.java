/*
 * Declares a model contract that has no methods for callers to use.
 */
package app.api;

public interface MainModel {}
