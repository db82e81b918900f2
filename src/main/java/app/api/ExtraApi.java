package app.api;

/**
 * Model of ConfigPresenter, which sends no request; it has no members.
 */
public interface ExtraApi {
}
