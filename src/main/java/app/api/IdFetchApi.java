package app.api;

import com.calnodor.unicorn.entity.request.CommonIDRequest;

public interface IdFetchApi {

    /**
     * Declares one call taking a CommonIDRequest.
     */
    io.reactivex.e_2<String> fetchById(CommonIDRequest req);
}
