/*
 * Uploads a single file described by an UploadFileRequest. url, path and contentType start as the
 * main fields and are overwritten by the thumbnail ones when req.isThumb() is true. The file at
 * the final path becomes an OkHttp body with that content type and goes to uploadFile at the final
 * URL.
 */
package app.api;

import com.calnodor.unicorn.entity.request.UploadFileRequest;

import java.io.File;

import app.network.ApiClient;
import app.network.RequestTransformers;

public class UploadFileApiImpl implements UploadFileApi {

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

        // Only these three locals are replaced; when isThumb is false the main upload URL, path
        // and content type pass through unchanged.
        if (req.isThumb()) {
            url = thumbUrl;
            path = thumbPath;
            contentType = thumbContentType;
        }

        java.util.Map<String, String> params = new java.util.HashMap<>();
        File file = new File(path);
        okhttp3.RequestBody body = okhttp3.RequestBody.create(okhttp3.MediaType.parse(contentType), file);
        return ApiClient.getInstance().getApiService().uploadFile(url, body)
                .compose(RequestTransformers.schedulerTransformer())
                .compose(RequestTransformers.resultTransformer());
    }
}
