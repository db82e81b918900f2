/*
 * Deferred step of a media-info update that holds the presenter, the request and the bean. When
 * onComplete runs, it calls the presenter's service.updateMediaInfo with the request alone. It
 * subscribes a PerfectionSubscriber bound to this action and the presenter's view, and registers
 * that subscriber through the presenter's addDisposable.
 */
package app.presenter;

import app.dialog.CompleteListener;
import com.calnodor.unicorn.entity.common.UpdateInfoOpBean;
import com.calnodor.unicorn.entity.request.UpdateUserMediaInfoRequest;

class UpdateMediaAction implements CompleteListener {
    final MediaInfoPresenter presenter;
    final UpdateUserMediaInfoRequest request;
    final UpdateInfoOpBean bean;

    @Override
    public void onComplete() {
        presenter.addDisposable(presenter.service.updateMediaInfo(request).subscribeWith(new PerfectionSubscriber(this, presenter.view)));
    }

    UpdateMediaAction(MediaInfoPresenter presenter, UpdateUserMediaInfoRequest request, UpdateInfoOpBean bean) {
        this.presenter = presenter;
        this.request = request;
        this.bean = bean;
    }
}
