/*
 * Concrete class with no members of its own that implements EmptyApi.
 */
package app.api;

public class EmptyApiImpl implements EmptyApi {
}
