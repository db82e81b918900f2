package app.api;

/**
 * Model of ConnectionPresenter, which sends no request; it has no members.
 */
public interface ApiMarker2 {
}
