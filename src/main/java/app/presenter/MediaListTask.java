/*
 * Deferred media fetch that runs when notifyComplete calls onComplete; it carries the presenter,
 * request and tag that the subscriber and callback read further down the chain.
 */
package app.presenter;

import app.dialog.CompleteListener;
import com.calnodor.unicorn.entity.request.GetUrlIdsRequest;

class MediaListTask implements CompleteListener {
    final MediaListPresenter presenter;
    final GetUrlIdsRequest request;
    final String tag;
    @Override
    public void onComplete() {
        // The presenter's view also serves as the subscriber's BaseView.
        presenter.addDisposable(presenter.model.fetchUrlIds(request).subscribeWith(new MediaListSubscriber(this,presenter.mediaUrlView)));
    }

    MediaListTask(MediaListPresenter presenter, GetUrlIdsRequest request, String tag) {
        this.presenter = presenter;
        this.request = request;
        this.tag = tag;
    }
}
