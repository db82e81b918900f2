/*
 * Contract for loading matched users from a GetMatchedUserListRequest as a String Flowable.
 */
package app.api;

import com.calnodor.unicorn.entity.request.GetMatchedUserListRequest;

public interface MatchedUserListModel {
    io.reactivex.Flowable<String> getMatchedUserList(GetMatchedUserListRequest request);
}
