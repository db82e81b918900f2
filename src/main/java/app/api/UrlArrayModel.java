/*
 * Contract for submitting a set of URLs through an UrlArrayRequest, returning a String Flowable.
 */
package app.api;

import com.calnodor.unicorn.entity.request.UrlArrayRequest;

public interface UrlArrayModel {
    io.reactivex.Flowable<String> submitUrls(UrlArrayRequest request);
}
