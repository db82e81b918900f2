/*
 * Declares submitEvent, the single MvpPresenter operation, taking an EventRequest to submit.
 */
package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.EventRequest;

//提交事件
public interface EventSubmitContract extends MvpPresenter {
    void submitEvent(EventRequest request);
}
