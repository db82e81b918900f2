package app.api;

import com.calnodor.unicorn.entity.request.GetConnectionListRequest;

/**
 * Contract for fetching the connection list.
 */
public interface ConnectionListModel {
    io.reactivex.e_2<String> getConnectionList(GetConnectionListRequest request);
}
