package app.api;

/**
 * 空接口实现，无任何方法
 */
public class ReservedApiImpl implements ApiMarker {
}
