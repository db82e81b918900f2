package app.api;

import com.calnodor.unicorn.entity.request.CommonIDRequest;

public interface CommonQueryApi {

    /**
     * CommonQueryApiImpl posts this request to COMMON_QUERY_PATH.
     */
    io.reactivex.e_2<String> queryCommon(CommonIDRequest req);
}
