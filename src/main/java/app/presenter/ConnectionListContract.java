/*
 * Presenter contract for loading a connection list, with an isRefresh flag passed beside the
 * request.
 */
package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.GetConnectionListRequest;

public interface ConnectionListContract extends MvpPresenter {
    void loadConnectionList(GetConnectionListRequest request,boolean isRefresh);
}
