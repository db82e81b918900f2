/*
 * Implements the empty SplashModel contract and holds no state or methods.
 */
package app.api;

public class SplashModelImpl implements SplashModel {}
