/*
 * Declares an email update call whose reply arrives as a Flowable string.
 */
package app.api;

import com.calnodor.unicorn.entity.request.UpdateEmailRequest;

/**
 * Update Email Address（更新邮箱）
 */
public interface EmailUpdateApi {
    io.reactivex.Flowable<String> updateEmail(UpdateEmailRequest request);
}
