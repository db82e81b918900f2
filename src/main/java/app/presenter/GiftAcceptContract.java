/*
 * Presenter contract for accepting a gift described by a GiftAcceptRequest.
 */
package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.GiftAcceptRequest;

public interface GiftAcceptContract extends MvpPresenter {
    void acceptGift(GiftAcceptRequest request);
}
