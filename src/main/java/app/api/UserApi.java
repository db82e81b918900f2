package app.api;

/**
 * Model of PlaceholderPresenter, which sends no request; it has no members.
 */
public interface UserApi {
}
