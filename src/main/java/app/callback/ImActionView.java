package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.request.IMRequest;

/**
 * View of ImActionPresenter: a chat session left or hidden.
 */
public interface ImActionView extends BaseView {
    void onImRequestSucceeded(IMRequest request);

    void onImRequestFailed(int errorCode, String msg, IMRequest request);
}
