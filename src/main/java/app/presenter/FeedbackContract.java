/*
 * Presenter contract with one operation that submits a FeedbackRequest.
 */
package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.FeedbackRequest;

public interface FeedbackContract extends MvpPresenter {
  void submitFeedback(FeedbackRequest request);
}
