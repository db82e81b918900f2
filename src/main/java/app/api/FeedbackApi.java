/*
 * Declares a feedback submission call whose reply arrives as a Flowable string.
 */
package app.api;

import com.calnodor.unicorn.entity.request.FeedbackRequest;

/**
 * 意见反馈接口
 */
public interface FeedbackApi {

    io.reactivex.Flowable<String> submitFeedback(FeedbackRequest request);

}
