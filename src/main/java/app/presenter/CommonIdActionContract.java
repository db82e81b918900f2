/*
 * Presenter contract with one operation, processCommonId, that takes the CommonIDRequest to act
 * on.
 */
package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.CommonIDRequest;

public interface CommonIdActionContract extends MvpPresenter {
    /**
     * 处理公用id
     */
    void processCommonId(CommonIDRequest request);
}
