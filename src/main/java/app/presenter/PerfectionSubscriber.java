/*
 * Subscribes to the media-info update reply on behalf of an UpdateMediaAction. Each reply or error
 * hides progress on the view of the action's presenter. Replies are parsed as
 * ProfileUpdatePerfectionResponse and handed to a ProfileUpdateCallback built over this
 * subscriber, which reads the request and the bean back through the action field.
 */
package app.presenter;

import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.response.ProfileUpdatePerfectionResponse;
import com.calnodor.unicorn.network.response.ResponseParser;

class PerfectionSubscriber extends CommonSubscriber<String> {
    final UpdateMediaAction action;

    @Override
    public void onNext(String response) {
        action.presenter.view.hideProgress();
        new ResponseParser<>(response, ProfileUpdatePerfectionResponse.class, new ProfileUpdateCallback(this)).parse(true);
    }

    @Override
    public void onError(Throwable t) {
        action.presenter.view.hideProgress();
        super.onError(t);
    }

    PerfectionSubscriber(UpdateMediaAction action, BaseView view) {
        super(view);
        this.action = action;
    }

}
