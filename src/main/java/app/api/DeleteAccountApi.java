/*
 * Declares deleteAccount, taking a DeleteAccountRequest and returning a Flowable of String.
 */
package app.api;

import com.calnodor.unicorn.entity.request.DeleteAccountRequest;

public interface DeleteAccountApi {

    io.reactivex.Flowable<String> deleteAccount(DeleteAccountRequest req);
}
