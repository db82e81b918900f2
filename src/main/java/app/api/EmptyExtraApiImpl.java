package app.api;

/**
 * 空扩展接口实现，无方法
 */
public class EmptyExtraApiImpl implements EmptyExtraApi {
}
