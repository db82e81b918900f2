package app.api;

/**
 * 标记接口，无具体方法
 */
public interface MarkerApi {
}
