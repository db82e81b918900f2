package app.api;

/**
 * 标记接口实现，无方法
 */
public class MarkerApiImpl implements MarkerApi {
}
