/*
 * Contract for rejecting a gift, reusing GiftAcceptRequest as its input type.
 */
package app.api;

import com.calnodor.unicorn.entity.request.GiftAcceptRequest;

public interface GiftRejectModel {
    io.reactivex.Flowable<String> rejectGift(GiftAcceptRequest request);
}
