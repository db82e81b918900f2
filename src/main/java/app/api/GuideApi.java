package app.api;

/**
 * Model of GuidePresenter, which sends no request; it has no members.
 */
public interface GuideApi {
}
