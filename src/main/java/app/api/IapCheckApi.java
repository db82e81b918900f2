/*
 * Declares checkIapExist, taking an IAPCheckExistRequest and returning a Flowable of String.
 */
package app.api;

import com.calnodor.unicorn.entity.request.IAPCheckExistRequest;

public interface IapCheckApi {

    io.reactivex.Flowable<String> checkIapExist(IAPCheckExistRequest req);
}
