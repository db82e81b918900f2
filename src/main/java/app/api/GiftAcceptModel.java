package app.api;

import com.calnodor.unicorn.entity.request.GiftAcceptRequest;

/**
 * Contract for accepting a gift. Rejection takes the same request type.
 */
public interface GiftAcceptModel {
    io.reactivex.e_2<String> acceptGift(GiftAcceptRequest request);
}
