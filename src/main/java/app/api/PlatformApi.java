package app.api;

import com.calnodor.unicorn.entity.request.PlatformRequest;

public interface PlatformApi {

    /**
     * PlatformApiImpl posts this request to PLATFORM_PATH.
     */
    io.reactivex.e_2<String> platformAction(PlatformRequest req);
}
