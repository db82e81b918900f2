/*
 * Contract for sending a couple request, answered by a String Flowable.
 */
package app.api;

import com.calnodor.unicorn.entity.request.CoupleRequest;

public interface CoupleModel {
    io.reactivex.Flowable<String> requestCouple(CoupleRequest request);
}
