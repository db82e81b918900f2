/*
 * Both hooks end with a String from. Success also gets the GetUrlIdsRequest and an ArrayList of
 * MediaBean; failure gets an int code and a message.
 */
package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.common.MediaBean;
import com.calnodor.unicorn.entity.request.GetUrlIdsRequest;

import java.util.ArrayList;

public interface MediaUrlCallback extends BaseView {
    void onMediaUrlsLoaded(GetUrlIdsRequest req, ArrayList<MediaBean> beans, String from);

    void onMediaUrlsFailed(int code, String msg, String from);
}
