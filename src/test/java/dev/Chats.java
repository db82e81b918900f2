package dev;

import android.content.Intent;

import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.realm.UserBean;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.main.MainActivity;
import com.calnodor.unicorn.module.main.chats.GroupChatActivity;

import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;

/** The chat screens, opened as the app opens them. */
public final class Chats {

    private Chats() {
    }

    /** A one-to-one chat with peer, as the friend list's chat button opens it. */
    public static Intent with(UserInfoResponse peer) {
        return new Intent(RuntimeEnvironment.getApplication(), GroupChatActivity.class)
                .putExtra("im_id", peer.getImInfo().getImId()).putExtra("im_type", 1)
                .putExtra("name", peer.getName()).putExtra("id", peer.getId());
    }

    /** The home screen, started as the review screens start it, on its chats tab. */
    public static AppDriver home() {
        // A fresh process has no cached own group; Robolectric keeps the app's static caches between tests.
        UserSessionStore.setCreateGroupStr("");
        // A fresh phone stores no users; Realm keeps the store it opened first for the whole JVM.
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> r.delete(UserBean.class));
        realm.close();
        return new AppDriver().start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class))
                .waitFor(500).tap("layout_tab_chats").waitFor(1000);
    }

    /** A group chat, as the recent list opens it. */
    public static Intent group(String teamId, String name) {
        return new Intent(RuntimeEnvironment.getApplication(), GroupChatActivity.class)
                .putExtra("im_id", teamId).putExtra("im_type", 2).putExtra("name", name);
    }
}
