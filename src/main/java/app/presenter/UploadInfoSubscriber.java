/*
 * Handles the raw upload-info reply: it hides progress, then parses the reply as a list of
 * GetUploadInfoResponse that UploadInfoCallback reports.
 */
package app.presenter;

import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.response.GetUploadInfoResponse;
import com.calnodor.unicorn.network.response.ResponseParser;

class UploadInfoSubscriber extends CommonSubscriber<String> {
    final UploadInfoTask task;

    @Override
    public void onNext(String s) {
        task.presenter.uploadInfoView.hideProgress();
        ResponseParser responseParser = new ResponseParser(s, GetUploadInfoResponse.class, new UploadInfoCallback(this));
        responseParser.parse(true);
    }

    @Override
    public void onError(Throwable e) {
        task.presenter.uploadInfoView.hideProgress();
        // Transport errors are reported as failure code -1 with an empty message, keeping the
        // request, tag and index so the view can tell which call failed.
        task.presenter.uploadInfoView.onUploadInfoFailed(-1,"",task.request,task.tag,task.index);
        super.onError(e);
    }

    UploadInfoSubscriber(UploadInfoTask task, BaseView baseView) {
        super(baseView);
        this.task = task;
    }
}
