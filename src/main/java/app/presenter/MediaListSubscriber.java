/*
 * Receives the raw reply of a media URL fetch, hides progress, and parses the reply as a Map that
 * MediaListCallback handles.
 */
package app.presenter;

import app.network.CommonSubscriber;
import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.network.response.ResponseParser;

import java.util.Map;

class MediaListSubscriber extends CommonSubscriber<String> {
    final MediaListTask task;

    @Override
    public void onNext(String s) {
        task.presenter.mediaUrlView.hideProgress();

        ResponseParser responseParser = new ResponseParser(s, Map.class, new MediaListCallback(this));
        responseParser.parse(true);
    }

    @Override
    public void onError(Throwable e) {
        task.presenter.mediaUrlView.hideProgress();
        // On transport errors the view still gets a failure with code -1, an empty message and the
        // task's tag, before CommonSubscriber's own handling runs.
        task.presenter.mediaUrlView.onMediaUrlsFailed(-1, "",task.tag);
        super.onError(e);
    }

    MediaListSubscriber(MediaListTask task, BaseView baseView) {
        super(baseView);
        this.task = task;
    }
}
