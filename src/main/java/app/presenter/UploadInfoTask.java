/*
 * Deferred upload-info fetch that runs when notifyComplete calls onComplete; the subscriber and
 * callback further down read its fields.
 */
package app.presenter;

import app.dialog.CompleteListener;
import com.calnodor.unicorn.entity.request.GetUploadFileInfoRequest;

class UploadInfoTask implements CompleteListener {
    final UploadInfoPresenter presenter;
    final GetUploadFileInfoRequest request;
    final String tag;
    final int index;
    @Override
    public void onComplete() {
        // Tag and index are sent to the model and also kept here for the view's callbacks.
        presenter.addDisposable(presenter.model.fetchUploadFileInfo(request,tag,index).subscribeWith(new UploadInfoSubscriber(this,presenter.uploadInfoView)));
    }

    UploadInfoTask(UploadInfoPresenter presenter, GetUploadFileInfoRequest request, String tag,int index) {
        this.presenter = presenter;
        this.request = request;
        this.tag = tag;
        this.index = index;
    }
}
