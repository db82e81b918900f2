package presenter;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.base.MvpPresenter;

/**
 * The presenter a screen holds and detaches in onDestroy; MvpPresenter over any BaseView.
 */
public interface Presenter extends MvpPresenter<BaseView> {
}
