package app.api;

import com.calnodor.unicorn.entity.request.CommonIDRequest;

/**
 * Reads the signed-in user's group filter (FilterQueryPresenter).
 */
public interface CommonIdMapApi {
    io.reactivex.Flowable<String> queryCommonId(CommonIDRequest request);
}
