/*
 * Starts a media-info update. updateMediaInfo shows progress, then passes notifyComplete an
 * UpdateMediaAction holding this presenter, the request and the bean. That action makes the API
 * call, and PerfectionSubscriber and ProfileUpdateCallback deliver the outcome to the view.
 */
package app.presenter;

import app.api.MediaInfoUpdateApi;
import app.api.MediaInfoUpdateApiImpl;
import app.callback.MediaInfoUpdateCallback;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.common.UpdateInfoOpBean;
import com.calnodor.unicorn.entity.request.UpdateUserMediaInfoRequest;

public class MediaInfoPresenter extends BasePresenter implements MediaInfoContract {
    /**
     * Package-private so that UpdateMediaAction and its helpers can reach service and view
     * directly.
     */
    MediaInfoUpdateApi service;
    MediaInfoUpdateCallback view;

    public MediaInfoPresenter(MediaInfoUpdateCallback view) {
        this.view = view;
        service = new MediaInfoUpdateApiImpl();
    }

    @Override
    public void updateMediaInfo(UpdateUserMediaInfoRequest request, UpdateInfoOpBean bean) {
        view.showProgress();

        // The bean is never passed to the API; UpdateMediaAction only keeps it so it can be handed
        // to the view callbacks.
        notifyComplete(new UpdateMediaAction(this, request, bean));
    }
}
