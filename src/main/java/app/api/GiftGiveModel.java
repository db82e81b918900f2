/*
 * Contract for giving a gift from a GiftGiveRequest, returning a String Flowable.
 */
package app.api;

import com.calnodor.unicorn.entity.request.GiftGiveRequest;

public interface GiftGiveModel {
    io.reactivex.Flowable<String> giveGift(GiftGiveRequest request);
}
