/*
 * Contract for loading a connection list from a GetConnectionListRequest as a String Flowable.
 */
package app.api;

import com.calnodor.unicorn.entity.request.GetConnectionListRequest;

public interface ConnectionListModel {
    io.reactivex.Flowable<String> getConnectionList(GetConnectionListRequest request);
}
