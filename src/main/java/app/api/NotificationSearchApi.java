package app.api;

import com.calnodor.unicorn.entity.request.NotificationSearchRequest;

public interface NotificationSearchApi {

    /**
     * Distinct from NotificationSearchApi2, which shares this method name but uses another path.
     */
    io.reactivex.e_2<String> searchNotifications(NotificationSearchRequest req);
}
