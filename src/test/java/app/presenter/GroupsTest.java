/*
 * Robolectric tests that drive the group presenters against a freshly created backend and switch
 * the signed-in account between steps. Each presenter reports to a ViewRecorder proxy of its
 * callback interface, and await or first read what the named callback received. createGroup and
 * groupList wrap the create request and the first-page request. One test checks that a join
 * reaches the group owner as a notification; the other checks that a passed group drops out of the
 * list.
 */
package app.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.callback.CommonIdDeleteCallback;
import app.callback.CommonIdRequestCallback;
import app.callback.GroupIdCallback;
import app.callback.GroupListView;
import app.callback.NotificationPageCallback;

import backend.BackendServer;

import com.calnodor.unicorn.entity.common.GroupInfoSimpleBean;
import com.calnodor.unicorn.entity.request.CommonIDRequest;
import com.calnodor.unicorn.entity.request.GetNotificationListRequest;
import com.calnodor.unicorn.entity.request.GroupInfoRequest;
import com.calnodor.unicorn.entity.request.PageRequest;
import com.calnodor.unicorn.entity.response.GroupIdResponse;
import com.calnodor.unicorn.entity.response.NotificationResponse;
import com.calnodor.unicorn.entity.response.UserInfoResponse;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dev.Accounts;
import dev.Backend;
import dev.ViewRecorder;

/** Seeking groups: create, list, join, pass, through the app's presenters. */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {

    /** The signed-in user posts a seeking group, as NewGroupActivity does; gives its id. */
    private static String createGroup(String description) {
        GroupInfoRequest request = new GroupInfoRequest();
        request.setDescription(description);
        request.setMinAge(25);
        request.setMaxAge(40);
        ViewRecorder view = new ViewRecorder();
        new GroupIdPresenter(view.as(GroupIdCallback.class)).fetchGroupId(request);
        // Concatenating with "" turns the id into a String, so it compares with
        // GroupInfoSimpleBean.getId; the response is at argument index 1.
        return "" + ((GroupIdResponse) view.await("onGroupIdReceived")[1]).getAnnouncement_id();
    }

    /** The Hunters tab's first page, as HuntersFragment asks for it. */
    private static List<GroupInfoSimpleBean> groupList() {
        PageRequest request = new PageRequest();
        request.setPage(1);
        request.setPageSize(30);
        request.setIsNew(1);
        ViewRecorder view = new ViewRecorder();
        new GroupListPresenter(view.as(GroupListView.class)).loadPage(request);
        return view.first("onSeekingLoaded");
    }

    @Test
    public void joinRequestReachesTheGroupOwner() {
        BackendServer server = Backend.fresh();
        UserInfoResponse bo = Accounts.register(server, "bo@example.com", "Bo");
        // The group is created while the second registered user is signed in, so that user owns it
        // and the other account joins later.
        UserInfoResponse al = Accounts.signIn(Accounts.register(server, "al@example.com", "Al"));
        String groupId = createGroup("Two of us, looking for a third");

        Accounts.signIn(bo);
        List<GroupInfoSimpleBean> groups = groupList();
        // Exactly one group is expected, because each test starts from a fresh backend.
        assertEquals(1, groups.size());
        assertEquals(groupId, groups.get(0).getId());
        assertEquals("Two of us, looking for a third", groups.get(0).getDescription());
        CommonIDRequest join = new CommonIDRequest();
        // Joining uses the generic id action presenter with the group id set as aid, and success
        // arrives on onCommonIdDeleteSucceeded.
        join.setAid(groupId);
        ViewRecorder joined = new ViewRecorder();
        new CommonActionPresenter(joined.as(CommonIdDeleteCallback.class)).processCommonId(join);
        joined.await("onCommonIdDeleteSucceeded");

        // Signing the owner back in before loading notifications makes the inbox the owner's.
        Accounts.signIn(al);
        GetNotificationListRequest request = new GetNotificationListRequest();
        request.setPage(1);
        ViewRecorder inbox = new ViewRecorder();
        new NotificationListPresenter(inbox.as(NotificationPageCallback.class)).loadNotifications(request);
        NotificationResponse notice = inbox.<ArrayList<NotificationResponse>>first("onNotificationPageLoaded").get(0);
        // The expected notice has type 0, refers to the group through its original id, and lists
        // the joining user first.
        assertEquals(0, notice.getType());
        assertEquals(groupId, notice.getOriginalId());
        assertEquals(bo.getId(), notice.getUsers().get(0).getId());
    }

    @Test
    public void passedGroupLeavesTheList() {
        BackendServer server = Backend.fresh();
        UserInfoResponse bo = Accounts.register(server, "bo@example.com", "Bo");
        Accounts.signIn(Accounts.register(server, "al@example.com", "Al"));
        String groupId = createGroup("Anyone for drinks?");

        Accounts.signIn(bo);
        CommonIDRequest pass = new CommonIDRequest();
        // Passing sets the group id as seekingId instead of aid, and it uses a different presenter
        // from joining.
        pass.setSeekingId(groupId);
        ViewRecorder passed = new ViewRecorder();
        new CommonIdActionPresenter(passed.as(CommonIdRequestCallback.class)).confirmItem(pass);
        passed.await("onCommonIdRequestSucceeded");

        // The list is read by the user who passed, after success was awaited, so the group must be
        // filtered out for that user.
        assertTrue(groupList().isEmpty());
    }
}
