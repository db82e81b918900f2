package app.api;

/**
 * 空接口实现，无方法
 */
public class MiscApiImpl implements GuideApi {
}
