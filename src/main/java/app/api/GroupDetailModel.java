/*
 * Contract for fetching group details from a CommonIDRequest as a String Flowable.
 */
package app.api;

import com.calnodor.unicorn.entity.request.CommonIDRequest;

public interface GroupDetailModel {
    io.reactivex.Flowable<String> getGroupDetail(CommonIDRequest request);
}
