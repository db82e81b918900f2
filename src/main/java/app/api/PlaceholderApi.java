/*
 * Concrete class that implements ProfileApi and declares no members of its own.
 */
package app.api;

public class PlaceholderApi implements ProfileApi {
}
