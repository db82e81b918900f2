package app.api;

/**
 * 扩展标记接口实现，无方法
 */
public class ExtraMarkerApiImpl implements ExtraMarkerApi {
}
