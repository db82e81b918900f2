/*
 * Contract for uploading a file described by an UploadFileRequest, returning a String Flowable.
 */
package app.api;

import com.calnodor.unicorn.entity.request.UploadFileRequest;

public interface UploadFileModel {
    io.reactivex.Flowable<String> uploadFile(UploadFileRequest request);
}
