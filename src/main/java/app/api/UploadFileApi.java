/*
 * Declares uploadFile, which maps an UploadFileRequest to a Flowable of String.
 */
package app.api;

import com.calnodor.unicorn.entity.request.UploadFileRequest;

public interface UploadFileApi {

    io.reactivex.Flowable<String> uploadFile(UploadFileRequest req);
}
