/*
 * Presenter contract for loading the block list from a GetBlockListRequest.
 */
package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.GetBlockListRequest;

public interface BlockListContract extends MvpPresenter {

    void getBlockList(GetBlockListRequest request);

}
