/*
 * Presenter contract with one operation, checkVersion, taking a VerRequest and a silent flag.
 */
package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.VerRequest;

public interface VerificationContract extends MvpPresenter {
    /**
     * 发送Ver请求
     * @param silent 同时传给接口和结果回调
     */
    void checkVersion(VerRequest request, boolean silent);
}
