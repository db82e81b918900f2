package app.api;

/**
 * Model of EmptyPresenter, which sends no request; it has no members.
 */
public interface AccountExtraApi {
}
