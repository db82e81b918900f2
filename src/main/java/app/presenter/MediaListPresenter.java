/*
 * Entry point for fetching media URLs by ID: fetchUrlIds shows progress and passes a MediaListTask
 * to notifyComplete, and that task starts the fetch when its onComplete runs.
 */
package app.presenter;

import app.api.UrlIdsApi;
import app.api.UrlIdsApiImpl;
import app.callback.MediaUrlCallback;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.request.GetUrlIdsRequest;

public class MediaListPresenter extends BasePresenter implements UrlIdsContract {
    /**
     * Package-private so MediaListTask, MediaListSubscriber and MediaListCallback can reach the
     * view and the model.
     */
    MediaUrlCallback mediaUrlView;
    UrlIdsApi model;

    public MediaListPresenter(MediaUrlCallback view) {
        this.mediaUrlView = view;
        this.model = new UrlIdsApiImpl();
    }

    @Override
    public void fetchUrlIds(GetUrlIdsRequest request, String tag) {
        mediaUrlView.showProgress();
        notifyComplete(new MediaListTask(this, request, tag));
    }
}
