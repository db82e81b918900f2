package app.api;

import com.calnodor.unicorn.entity.request.UrlArrayRequest;

/**
 * Contract for submitting a UrlArrayRequest to the server.
 */
public interface UrlArrayModel {
    io.reactivex.e_2<String> submitUrls(UrlArrayRequest request);
}
