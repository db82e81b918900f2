/*
 * Declares updateMediaInfo, taking an UpdateUserMediaInfoRequest and returning a Flowable of
 * String.
 */
package app.api;

import com.calnodor.unicorn.entity.request.UpdateUserMediaInfoRequest;

public interface MediaInfoUpdateApi {

    io.reactivex.Flowable<String> updateMediaInfo(UpdateUserMediaInfoRequest req);
}
