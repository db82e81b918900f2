/*
 * Presenter contract with a single operation that submits a generic BaseRequest.
 */
package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.BaseRequest;

public interface BaseRequestContract2 extends MvpPresenter {
    void submitRequest(BaseRequest request);
}
