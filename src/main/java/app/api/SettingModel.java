package app.api;

/**
 * Implemented by SettingModelImpl, which sends no request; it has no members.
 */
public interface SettingModel {
}
