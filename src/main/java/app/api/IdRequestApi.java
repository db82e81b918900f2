package app.api;

import com.calnodor.unicorn.entity.request.CommonIDRequest;

public interface IdRequestApi {

    /**
     * Takes a CommonIDRequest, like several sibling APIs that differ only by path.
     */
    io.reactivex.e_2<String> requestById(CommonIDRequest req);
}
