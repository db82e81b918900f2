/*
 * Robolectric tests of discovery, passing, friend requests and reports, each on a fresh backend,
 * with accounts switched through Accounts.signIn between steps. completeUser uses ProfileTest's
 * helpers to give users a birthday, gender, orientation, bio and photo; discover returns the user
 * ids on the first discover page. Results are read from ViewRecorder proxies of the callback
 * interfaces, and ids reduces the returned users to id lists for comparison.
 */
package app.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.callback.AcceptFriendCallback;
import app.callback.AddFriendCallback;
import app.callback.NoInterestedCallback;
import app.callback.NotificationPageCallback;
import app.callback.ReportView2;
import app.callback.UserInfoUpdateCallback;
import app.callback.UserListAllCallback;
import app.callback.UserListAppendCallback;
import app.callback.UserListPageCallback;
import app.callback.UserPageCallback;

import backend.BackendServer;

import com.calnodor.unicorn.entity.request.AcceptFriendRequest;
import com.calnodor.unicorn.entity.request.CommonIDRequest;
import com.calnodor.unicorn.entity.request.FriendRequest;
import com.calnodor.unicorn.entity.request.GetBlockListRequest;
import com.calnodor.unicorn.entity.request.GetFriendListRequest;
import com.calnodor.unicorn.entity.request.GetMatchedUserListRequest;
import com.calnodor.unicorn.entity.request.GetNotificationListRequest;
import com.calnodor.unicorn.entity.request.PageRequest;
import com.calnodor.unicorn.entity.request.ReportRequest;
import com.calnodor.unicorn.entity.request.UpdateUserInfoRequest;
import com.calnodor.unicorn.entity.response.AddFriendResponse;
import com.calnodor.unicorn.entity.response.NotificationResponse;
import com.calnodor.unicorn.entity.response.UserInfoResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dev.Accounts;
import dev.Backend;
import dev.ViewRecorder;

/** Discover and passed lists, friend requests, reports, through the app's presenters. */
@RunWith(RobolectricTestRunner.class)
public class RelationsTest {

    /** Registers a user with a complete profile (what discover shows), signed in on return. */
    static UserInfoResponse completeUser(BackendServer server, String email, String name) throws Exception {
        // Registration and sign-in come first, because the profile update and photo upload act on
        // the signed-in user; that user is still signed in when this returns.
        UserInfoResponse user = Accounts.signIn(Accounts.register(server, email, name));
        UpdateUserInfoRequest request = new UpdateUserInfoRequest();
        request.setBirthday(ProfileTest.birthdayYearsAgo(28));
        request.setGender(1);
        request.setSexualOrientations(2);
        request.setAboutMe("Hi, I am " + name);
        ProfileTest.update(request).await("onUserInfoUpdateSucceeded");
        // Using the email as the file name keeps each user's photo file distinct in the shared
        // cache directory.
        ProfileTest.addPhoto(email + ".jpg");
        return user;
    }

    private static List<String> ids(List<UserInfoResponse> users) {
        return users.stream().map(UserInfoResponse::getId).collect(Collectors.toList());
    }

    /**
     * Reads page 1, up to 10 users, as the signed-in user; a test with a few users fits them all
     * on one page.
     */
    private static List<String> discover() {
        GetMatchedUserListRequest request = new GetMatchedUserListRequest();
        request.setPage(1);
        request.setPageSize(10);
        ViewRecorder view = new ViewRecorder();
        new MatchedUserPresenterImpl(view.as(UserListPageCallback.class)).getMatchedUserList(request);
        return ids(view.first("onUserListLoaded"));
    }

    @Test
    public void discoverShowsOtherCompleteProfilesOnly() throws Exception {
        BackendServer server = Backend.fresh();
        // Order matters here. The incomplete account is only registered, never signed in, and the
        // last completeUser call leaves the second complete user signed in as the viewer.
        UserInfoResponse bo = completeUser(server, "bo@example.com", "Bo");
        UserInfoResponse cal = Accounts.register(server, "cal@example.com", "Cal");
        UserInfoResponse al = completeUser(server, "al@example.com", "Al");

        List<String> shown = discover();

        // The other complete profile must be shown; the incomplete one and the viewer's own must
        // not be.
        assertTrue(shown.contains(bo.getId()));
        assertFalse(shown.contains(cal.getId()));
        assertFalse(shown.contains(al.getId()));
    }

    @Test
    public void passedUserLeavesDiscoverForThePassedList() throws Exception {
        BackendServer server = Backend.fresh();
        UserInfoResponse bo = completeUser(server, "bo@example.com", "Bo");
        // Only the passed user's profile is completed; the viewer is just registered and signed
        // in.
        Accounts.signIn(Accounts.register(server, "al@example.com", "Al"));
        CommonIDRequest pass = new CommonIDRequest();
        pass.setId(bo.getId());

        ViewRecorder passed = new ViewRecorder();
        // Passing a user sets the user id through setId, whereas passing a group uses
        // setSeekingId.
        new NotInterestedPresenter(passed.as(NoInterestedCallback.class)).markNotInterested(pass);
        passed.await("onNoInterestedSucceeded");
        ViewRecorder page = new ViewRecorder();
        PageRequest request = new PageRequest();
        request.setPage(1);
        // Only the page number is set, and the passed list must hold exactly the passed user.
        new UserPagePresenter(page.as(UserListAllCallback.class)).loadUserPage(request);

        assertEquals(List.of(bo.getId()), ids(page.first("onUserListAllLoaded")));
        assertFalse(discover().contains(bo.getId()));
    }

    @Test
    public void acceptedFriendRequestMakesFriends() {
        BackendServer server = Backend.fresh();
        UserInfoResponse bo = Accounts.register(server, "bo@example.com", "Bo");
        UserInfoResponse al = Accounts.signIn(Accounts.register(server, "al@example.com", "Al"));
        FriendRequest like = new FriendRequest();
        like.setFriend(bo.getId());
        ViewRecorder sent = new ViewRecorder();
        new FriendAddPresenter(sent.as(AddFriendCallback.class)).addFriend(like);
        // Sending succeeds, and the response read from argument index 1 is expected to report
        // active 0.
        assertEquals(0, ((AddFriendResponse) sent.await("onAddFriendSucceeded")[1]).getActive());

        Accounts.signIn(bo);
        GetNotificationListRequest notices = new GetNotificationListRequest();
        notices.setPage(1);
        ViewRecorder inbox = new ViewRecorder();
        new NotificationListPresenter(inbox.as(NotificationPageCallback.class)).loadNotifications(notices);
        NotificationResponse notice = inbox.<ArrayList<NotificationResponse>>first("onNotificationPageLoaded").get(0);
        // The recipient's first notice is expected to have type 4, with the sender as its first
        // user.
        assertEquals(4, notice.getType());
        assertEquals(al.getId(), notice.getUsers().get(0).getId());
        AcceptFriendRequest accept = new AcceptFriendRequest();
        // The recipient accepts while signed in, naming the sender by uid.
        accept.setUid(al.getId());
        ViewRecorder accepted = new ViewRecorder();
        new AcceptFriendPresenter(accepted.as(AcceptFriendCallback.class)).acceptFriend(accept);
        accepted.await("onAcceptFriendSucceeded");

        Accounts.signIn(al);
        GetFriendListRequest friends = new GetFriendListRequest();
        // The friend list is loaded as the sender, with the recipient's id set and the flag true,
        // and must contain only the recipient.
        friends.setFriend(bo.getId());
        ViewRecorder list = new ViewRecorder();
        new FriendListPresenter2(list.as(UserListAppendCallback.class)).loadFriendList(friends, true);
        assertEquals(List.of(bo.getId()), ids(list.first("onUserListAppended")));
    }

    @Test
    public void reportedProfileIsBlockedBothWays() {
        BackendServer server = Backend.fresh();
        UserInfoResponse bo = Accounts.register(server, "bo@example.com", "Bo");
        UserInfoResponse al = Accounts.signIn(Accounts.register(server, "al@example.com", "Al"));
        ReportRequest report = new ReportRequest();
        // The report names the reported user through setBlockMember, with "spam" as its text.
        report.setBlockMember(bo.getId());
        report.setReport("spam");

        ViewRecorder reported = new ViewRecorder();
        new ReportPresenter2(reported.as(ReportView2.class)).submitReport(report);
        reported.await("onProfileReportSuccess");
        GetBlockListRequest blocks = new GetBlockListRequest();
        blocks.setPage(1);
        ViewRecorder blockList = new ViewRecorder();
        new BlockListPresenter(blockList.as(UserPageCallback.class)).getBlockList(blocks);
        // After the report, the reporter's block list holds exactly the reported user.
        assertEquals(List.of(bo.getId()), ids(blockList.first("onUserPageLoaded")));

        Accounts.signIn(bo);
        CommonIDRequest profile = new CommonIDRequest();
        profile.setId(al.getId());
        ViewRecorder view = new ViewRecorder();
        new UserInfoPresenter(view.as(UserInfoUpdateCallback.class)).getDetail(profile);
        // Signed in as the reported user, reading the reporter's profile must fail with 1005 at
        // argument index 1, so the block applies the other way too.
        assertEquals(1005, view.await("onUserInfoUpdateFailed")[1]);
    }
}
