/*
 * Presenter contract with one operation, markNotInterested, taking the CommonIDRequest to mark.
 */
package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.CommonIDRequest;

public interface NotInterestedContract extends MvpPresenter {
    /**
     * 标记不感兴趣
     */
    void markNotInterested(CommonIDRequest request);
}
