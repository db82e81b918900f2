package app.api;

import com.calnodor.unicorn.entity.request.CommonIDRequest;

/**
 * Sends an instant chat to the user in the request.
 */
public interface InstantChatApi {
    io.reactivex.Flowable<String> sendInstantChat(CommonIDRequest req);
}
