package app.api;

import com.calnodor.unicorn.entity.request.CommonIDRequest;

/**
 * Contract for group details, keyed by the gid in CommonIDRequest.
 */
public interface GroupDetailModel {
    io.reactivex.e_2<String> getGroupDetail(CommonIDRequest request);
}
