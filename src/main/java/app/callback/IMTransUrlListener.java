package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.request.UrlArrayRequest;

/**
 * View of UrlArrayPresenter: the media URLs resolved; response is the raw data text, id the key
 * the caller passed.
 */
public interface IMTransUrlListener extends BaseView {
    void onUrlsResolved(UrlArrayRequest request, String response, String id);

    void onUrlsFailed(int code, String msg, UrlArrayRequest request);
}
