/*
 * Turns a parsed map of media entries into a list ordered by the requested IDs and reports it,
 * with the request and tag, to the presenter's MediaUrlCallback, which it reaches through its
 * subscriber and that subscriber's task.
 */
package app.presenter;

import com.alibaba.fastjson.JSON;
import com.calnodor.unicorn.entity.common.MediaBean;
import com.calnodor.unicorn.network.response.ResponseParserCallBack;

import java.util.ArrayList;
import java.util.Map;

class MediaListCallback implements ResponseParserCallBack<Map> {
    final MediaListSubscriber subscriber;

    @Override
    public void onSuccess(Map data) {
        ArrayList<MediaBean> list = new ArrayList<>();
        try {
            // A null ID list leaves the list empty, and that empty list is still reported as a
            // success.
            if (subscriber.task.request.getIds() != null) {
                for (String id : subscriber.task.request.getIds()) {
                    // Each entry is re-serialized and parsed as a MediaBean; an ID missing from
                    // the map gives null and is skipped, so IDs a, b, c with b absent yield [a,
                    // c].
                    String jsonString = JSON.toJSONString(data.get(id));
                    MediaBean mediaBean = JSON.parseObject(jsonString, MediaBean.class);
                    if (mediaBean != null) list.add(mediaBean);
                }
            }
        } catch (Exception e) {
            // Any exception ends the loop, but the beans collected so far are still reported
            // below.
            e.printStackTrace();
        }
        subscriber.task.presenter.mediaUrlView.onMediaUrlsLoaded(subscriber.task.request,list,subscriber.task.tag);
    }

    @Override
    public void onFailure(int errCode, String errMsg) {
        subscriber.task.presenter.mediaUrlView.onMediaUrlsFailed(errCode, errMsg,subscriber.task.tag);
    }

    MediaListCallback(MediaListSubscriber subscriber) {
        this.subscriber = subscriber;
    }
}
