package app.api;

import com.calnodor.unicorn.entity.request.CommonIDRequest;

/**
 * Fetches user summaries for the ids in the request (ContentFetchApiImpl, COMMON_ID_PATH).
 */
public interface CommonIdApi {
    io.reactivex.Flowable<String> checkCommonId(CommonIDRequest req);
}
