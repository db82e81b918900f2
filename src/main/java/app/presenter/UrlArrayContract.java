/*
 * Presenter contract for resolving a UrlArrayRequest, with a String key supplied by the caller.
 */
package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.UrlArrayRequest;

public interface UrlArrayContract extends MvpPresenter {
    void resolveUrls(UrlArrayRequest request, String key);
}
