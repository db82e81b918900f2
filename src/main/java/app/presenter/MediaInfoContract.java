/*
 * Declares updateMediaInfo, the single MvpPresenter operation, taking an
 * UpdateUserMediaInfoRequest together with an UpdateInfoOpBean.
 */
package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.common.UpdateInfoOpBean;
import com.calnodor.unicorn.entity.request.UpdateUserMediaInfoRequest;

//修改资料多媒体
public interface MediaInfoContract extends MvpPresenter {
    void updateMediaInfo(UpdateUserMediaInfoRequest request, UpdateInfoOpBean bean);
}
