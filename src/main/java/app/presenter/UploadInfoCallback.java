/*
 * Delivers the parsed upload info list to the UploadInfoPresenter's view, echoing the request, tag
 * and index stored in the UploadInfoTask so the caller can match each reply to the call that made
 * it.
 */
package app.presenter;

import com.calnodor.unicorn.entity.common.PageBean;
import com.calnodor.unicorn.entity.response.GetUploadInfoResponse;
import com.calnodor.unicorn.network.response.ResponseParserCallBackForList;

import java.util.ArrayList;

class UploadInfoCallback implements ResponseParserCallBackForList<ArrayList<GetUploadInfoResponse>>{
    final UploadInfoSubscriber subscriber;
    @Override
    public void onSuccess(ArrayList<GetUploadInfoResponse> data, PageBean pageBean) {
        // The PageBean from the list parser is dropped; only the items reach the view.
        subscriber.task.presenter.uploadInfoView.onUploadInfoLoaded(data,subscriber.task.request,subscriber.task.tag,subscriber.task.index);
    }

    @Override
    public void onFailure(int errCode, String errMsg) {
        subscriber.task.presenter.uploadInfoView.onUploadInfoFailed(errCode,errMsg,subscriber.task.request,subscriber.task.tag,subscriber.task.index);
    }

    UploadInfoCallback(UploadInfoSubscriber subscriber) {
        this.subscriber = subscriber;
    }
}
