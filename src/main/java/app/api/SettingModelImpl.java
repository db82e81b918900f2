/*
 * Declares a SettingModel implementation that adds no fields or methods of its own.
 */
package app.api;

public class SettingModelImpl implements SettingModel {}
