package com.calnodor.unicorn.module.complete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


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
}
