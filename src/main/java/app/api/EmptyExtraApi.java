package app.api;

/**
 * 空扩展接口，无方法
 */
public interface EmptyExtraApi {
}
