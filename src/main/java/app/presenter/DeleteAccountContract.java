/*
 * Presenter contract declaring a single operation that accepts a DeleteAccountRequest and returns
 * no value.
 */
package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.DeleteAccountRequest;

public interface DeleteAccountContract extends MvpPresenter {
    /**
     * 删除账号
     */
    void deleteAccount(DeleteAccountRequest request);
}
