/*
 * Presenter contract for giving a gift described by a GiftGiveRequest.
 */
package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.GiftGiveRequest;

public interface GiftGiveContract extends MvpPresenter {

    void giveGift(GiftGiveRequest request);

}
