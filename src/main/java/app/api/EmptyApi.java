package app.api;

/**
 * Model of AccountPresenter, which sends no request; it has no members.
 */
public interface EmptyApi {
}
