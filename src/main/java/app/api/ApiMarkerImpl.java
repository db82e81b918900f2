package app.api;

/**
 * ApiMarker2 of ConnectionPresenter; sends no request.
 */
public class ApiMarkerImpl implements ApiMarker2 {
}
