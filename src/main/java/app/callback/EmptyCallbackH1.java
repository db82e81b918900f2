/*
 * Declares no methods, so implementers provide only what BaseView requires.
 */
package app.callback;

import com.calnodor.unicorn.base.BaseView;

public interface EmptyCallbackH1 extends BaseView {

}
