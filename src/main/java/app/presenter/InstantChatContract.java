package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.CommonIDRequest;

/**
 * Sends an instant chat (a paid first message) to the user in request.uid / request.imId.
 */
public interface InstantChatContract extends MvpPresenter {

    void sendInstantChat(CommonIDRequest request);
}
