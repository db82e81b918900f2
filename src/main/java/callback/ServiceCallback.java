package callback;

import com.calnodor.unicorn.base.BaseView;

/**
 * Marks DownloadMediaService as a view; BaseView's members are all it needs.
 */
public interface ServiceCallback extends BaseView {
}
