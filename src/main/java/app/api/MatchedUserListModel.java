package app.api;

import com.calnodor.unicorn.entity.request.GetMatchedUserListRequest;

/**
 * Contract for fetching the matched user list.
 */
public interface MatchedUserListModel {
    io.reactivex.e_2<String> getMatchedUserList(GetMatchedUserListRequest request);
}
