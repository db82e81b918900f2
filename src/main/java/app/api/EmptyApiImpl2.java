package app.api;

/**
 * SimpleApi of SimplePresenter; sends no request.
 */
public class EmptyApiImpl2 implements SimpleApi {
}
