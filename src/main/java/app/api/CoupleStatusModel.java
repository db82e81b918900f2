/*
 * Contract for reading couple status from a BaseRequest as a String Flowable.
 */
package app.api;

import com.calnodor.unicorn.entity.request.BaseRequest;

public interface CoupleStatusModel {
    io.reactivex.Flowable<String> getCoupleStatus(BaseRequest request);
}
