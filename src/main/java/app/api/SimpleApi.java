package app.api;

/**
 * Model of SimplePresenter, which sends no request; it has no members.
 */
public interface SimpleApi {
}
