/*
 * Presenter contract with one operation that checks a CommonIDRequest.
 */
package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.CommonIDRequest;

public interface CheckCommonIdContract extends MvpPresenter {
  void checkCommonId(CommonIDRequest request);
}
