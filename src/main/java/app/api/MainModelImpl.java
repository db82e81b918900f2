/*
 * Implements the empty MainModel contract and holds no state or methods.
 */
package app.api;

public class MainModelImpl implements MainModel {}
