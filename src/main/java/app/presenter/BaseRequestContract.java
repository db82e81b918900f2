/*
 * Presenter contract with one operation, sendBaseRequest, which accepts a BaseRequest.
 */
package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.BaseRequest;

public interface BaseRequestContract extends MvpPresenter {
    /**
     * 发送基础请求
     */
    void sendBaseRequest(BaseRequest request);
}
