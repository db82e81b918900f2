/*
 * Declares uploadMedia, taking an UploadMediaRequest and returning a Flowable of String.
 */
package app.api;

import com.calnodor.unicorn.entity.request.UploadMediaRequest;

public interface UploadMediaApi {

    io.reactivex.Flowable<String> uploadMedia(UploadMediaRequest req);
}
