/*
 * Presenter contract for fetching a token with a BaseRequest.
 */
package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.BaseRequest;

public interface TokenContract extends MvpPresenter {
  void fetchToken(BaseRequest request);
}
