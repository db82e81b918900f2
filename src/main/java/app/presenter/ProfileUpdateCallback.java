package app.presenter;

import com.calnodor.unicorn.entity.response.ProfileUpdatePerfectionResponse;
import com.calnodor.unicorn.network.response.ResponseParserCallBack;

/**
 * Routes the parsed response to the view of the presenter, reached through the subscriber's action,
 * together with the original request and bean.
 */
class ProfileUpdateCallback implements ResponseParserCallBack<ProfileUpdatePerfectionResponse> {

    final PerfectionSubscriber subscriber;

    ProfileUpdateCallback(PerfectionSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onSuccess(ProfileUpdatePerfectionResponse profileUpdatePerfectionResponse) {
        subscriber.action.presenter.view.onMediaInfoUpdateSucceeded(profileUpdatePerfectionResponse, subscriber.action.request, subscriber.action.bean);
    }

    @Override
    public void onFailure(int code, String msg) {
        // Failure receives the same request and bean, so the view sees which change failed.
        subscriber.action.presenter.view.onMediaInfoUpdateFailed(code, msg, subscriber.action.request, subscriber.action.bean);
    }
}
