package app.api;

/**
 * Model of ModulePresenter, which sends no request; it has no members.
 */
public interface ConfigApi {
}
