package com.calnodor.unicorn.module.complete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import android.widget.TextView;

import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.widgets.custom.picker.height.HeightSinglePicker;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;
import dev.Accounts;
import dev.AppDriver;
import dev.Backend;
import dev.Profiles;

/** The profile-completion wizard, opened from the banner on the chats tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProfileCompletionTest {

    private AppDriver app;

    @Before
    public void newProcess() {
        // Robolectric keeps the app's statics between tests; a new process has no cached own group
        // and no sign-up flag.
        UserSessionStore.profileIncomplete = false;
        UserSessionStore.setCreateGroupStr("");
    }

    @After
    public void endProcess() {
        app.close();
    }

    @Test
    public void eachWizardStepIsSavedToTheBackend() {
        BackendServer server = Backend.fresh();
        UserInfoResponse ada = Accounts.signIn(Profiles.complete(server, "ada@example.com", "Ada", 2, 31));
        app = new AppDriver().launch().waitFor(3000);
        app.tap("layout_tab_chats").waitFor(1000).tap("chat_complete_profile").waitFor(1000);

        HeightSinglePicker picker = (HeightSinglePicker) app.find("picker_height_single");
        // A touch two rows below the wheel's middle row moves the wheel there.
        app.tap("picker_height_single", 0.5f, 0.85f).waitFor(1000);
        int inches = picker.getCurrentInchValue();
        app.tap("tv_btn_text").waitFor(1500);
        app.tap("Black").tap("tv_btn_text").waitFor(1500);
        app.tap("Married").tap("tv_btn_text").waitFor(1500);
        app.tap("Average").tap("tv_btn_text").waitFor(1500);
        app.tap("BDSM").tap("Dominant").tap("tv_btn_text").waitFor(1500);

        assertEquals(ProfileFinishActivity.class, app.current().getClass());
        JsonObject me = Accounts.call(server, ada, "v1/user/me", "{}").getAsJsonObject();
        assertTrue(inches > 0);
        assertEquals(inches, me.get("height").getAsInt());
        assertEquals(2, me.get("ethnicity").getAsInt());
        assertEquals(2, me.get("relationships").getAsInt());
        assertEquals(2, me.get("bodyTypes").getAsInt());
        assertEquals("[1,64]", me.getAsJsonArray("kinks").toString());
    }

    @Test
    public void aboutStepShowsTheCharactersLeft() {
        BackendServer server = Backend.fresh();
        UserInfoResponse ada = Profiles.complete(server, "ada@example.com", "Ada", 2, 31);
        Accounts.call(server, ada, "v1/user/info/" + ada.getId(),
                "{\"height\":70,\"ethnicity\":2,\"relationships\":2,\"bodyTypes\":2,\"kinks\":[1]}");
        Accounts.signIn(Accounts.register(server, "ada@example.com", "Ada"));
        app = new AppDriver().launch().waitFor(3000);
        // Her "about me" turned down by review (status 2, which the stand-in never gives), as the
        // app stores a reply that says so: the banner's wizard asks for a new one.
        UserInfoResponse me = UserSessionStore.getUserInfoResponse();
        me.getAboutMe().setStatus(2);
        UserSessionStore.setUserInfoStr(UserInfoResponse.getJsonStr(me));
        app.tap("layout_tab_chats").waitFor(1000).tap("chat_complete_profile").waitFor(1000);

        app.type("ed_desc", "I like hiking, films and long dinners.");

        assertEquals(ProfileCompleteAboutActivity.class, app.current().getClass());
        TextView left = (TextView) app.find("tv_word_num");
        assertTrue(left.isShown());
        assertEquals("462", left.getText().toString());
    }
}
