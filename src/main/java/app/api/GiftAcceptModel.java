/*
 * Contract for accepting a gift with a GiftAcceptRequest, returning a String Flowable.
 */
package app.api;

import com.calnodor.unicorn.entity.request.GiftAcceptRequest;

public interface GiftAcceptModel {
    io.reactivex.Flowable<String> acceptGift(GiftAcceptRequest request);
}
