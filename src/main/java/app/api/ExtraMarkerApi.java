package app.api;

/**
 * 扩展标记接口，无方法
 */
public interface ExtraMarkerApi {
}
