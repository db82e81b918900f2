/*
 * Presenter contract with one call, getShareLink, that takes a CommonIDRequest.
 */
package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.CommonIDRequest;

public interface ShareLinkContract extends MvpPresenter {

    void getShareLink(CommonIDRequest request);

}
