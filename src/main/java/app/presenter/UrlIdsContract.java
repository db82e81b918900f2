/*
 * Presenter contract for fetching URL IDs from a GetUrlIdsRequest and a path.
 */
package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.GetUrlIdsRequest;

public interface UrlIdsContract extends MvpPresenter {
  void fetchUrlIds(GetUrlIdsRequest request, String path);
}
