package app.api;

import com.calnodor.unicorn.entity.request.UpdateUserMediaInfoRequest;

public interface MediaInfoUpdateApi {

    /**
     * The implementation appends the current member id to the path.
     */
    io.reactivex.e_2<String> updateMediaInfo(UpdateUserMediaInfoRequest req);
}
