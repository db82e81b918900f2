/*
 * Uploads one local file as the raw request body, choosing between the main and thumbnail fields
 * of an UploadFileRequest by req.isThumb(). The chosen path becomes a java.io.File, wrapped in an
 * OkHttp body typed by the chosen content type. uploadFile then sends it to the chosen URL, which
 * comes from the request itself rather than ApiEndpoints.
 */
package app.api;

import com.calnodor.unicorn.entity.request.UploadFileRequest;

import java.io.File;

import app.network.ApiClient;
import app.network.RequestTransformers;

public class FileUploadApiImpl implements UploadFileApi {

    @Override
    public io.reactivex.Flowable<String> uploadFile(UploadFileRequest req) {
        String url = req.getUploadUrl();
        String fileName = req.getFileName();
        String path = req.getPath();
        String contentType = req.getContentType();

        String thumbUrl = req.getThumbUploadUrl();
        String thumbFileName = req.getThumbFileName();
        String thumbPath = req.getThumbPath();
        String thumbContentType = req.getThumbContentType();

        String actualUrl;
        String actualPath;
        String actualContentType;
        // For example, isThumb true sends the file at getThumbPath() to getThumbUploadUrl() with
        // getThumbContentType(), while false uses getPath(), getUploadUrl() and getContentType().
        if (req.isThumb()) {
            actualUrl = thumbUrl;
            actualPath = thumbPath;
            actualContentType = thumbContentType;
        } else {
            actualUrl = url;
            actualPath = path;
            actualContentType = contentType;
        }

        java.util.Map<String, String> params = new java.util.HashMap<>();
        File file = new File(actualPath);
        okhttp3.RequestBody body = okhttp3.RequestBody.create(okhttp3.MediaType.parse(actualContentType), file);
        return ApiClient.getInstance().getApiService().uploadFile(actualUrl, body)
                .compose(RequestTransformers.schedulerTransformer())
                .compose(RequestTransformers.resultTransformer());
    }
}
