package app.api;

/**
 * Model of ProfilePresenter, which sends no request; it has no members.
 */
public interface ProfileApi {
}
