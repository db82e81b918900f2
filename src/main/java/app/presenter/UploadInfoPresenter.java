/*
 * Starts upload-info requests: each getUploadFileInfo call shows progress and gives notifyComplete
 * its own UploadInfoTask carrying the request, tag and index, so separate calls keep separate
 * data.
 */
package app.presenter;

import app.api.UploadFileInfoApi;
import app.api.UploadFileInfoApiImpl;
import app.callback.UploadInfoListCallback;
import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.entity.request.GetUploadFileInfoRequest;

/**
 * 获取资源上传地址
 */

public class UploadInfoPresenter extends BasePresenter {

    /**
     * Package-private so the task, subscriber and callback classes can reach the view and the
     * model.
     */
    UploadInfoListCallback uploadInfoView;
    UploadFileInfoApi model;

    public UploadInfoPresenter(UploadInfoListCallback view) {
        this.uploadInfoView = view;
        this.model = new UploadFileInfoApiImpl();
    }

    /**
     * 请求资源的url
     */
    public void getUploadFileInfo(GetUploadFileInfoRequest request, String tag,int index) {
        uploadInfoView.showProgress();
        notifyComplete(new UploadInfoTask(this, request, tag,index));
    }
}
