/*
 * Delivers a loaded AppConfigBean; this interface declares no failure hook.
 */
package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.common.AppConfigBean;

public interface AppConfigCallback extends BaseView {
    void onAppConfigLoaded(AppConfigBean data);
}
