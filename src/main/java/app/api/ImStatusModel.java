/*
 * Contract for updating IM status from an IMRequest, returning a String Flowable.
 */
package app.api;

import com.calnodor.unicorn.entity.request.IMRequest;

public interface ImStatusModel {
    io.reactivex.Flowable<String> updateImStatus(IMRequest request);
}
