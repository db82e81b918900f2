/*
 * Empty interface with no methods, usable only as a type marker.
 */
package app.api;

public interface ApiMarker {
}
