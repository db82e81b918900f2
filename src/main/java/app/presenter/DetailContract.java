/*
 * Presenter contract keyed by CommonIDRequest: fetch a detail, or set its state with a share flag.
 */
package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.CommonIDRequest;

public interface DetailContract extends MvpPresenter {

    void setState(CommonIDRequest request,boolean isShare);

    void getDetail(CommonIDRequest request);

}
