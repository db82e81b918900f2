/*
 * Presenter contract with one call, getKeys, taking a KeysRequest.
 */
package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.KeysRequest;

public interface KeysContract extends MvpPresenter {

    void getKeys(KeysRequest request);

}
