package app.api;

import com.calnodor.unicorn.entity.request.GiftGiveRequest;

/**
 * Contract for giving a gift. Accepting and rejecting have their own models.
 */
public interface GiftGiveModel {
    io.reactivex.e_2<String> giveGift(GiftGiveRequest request);
}
