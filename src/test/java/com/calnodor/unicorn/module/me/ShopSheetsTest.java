/*
 * Both shops open as dialogs from the Me tab of a freshly opened home screen. The gift shop must
 * close from its close button and leave no dialog showing. The instant-chat shop, opened for an
 * account whose Pro subscription the backend has already recorded, must list its six-chat pack.
 */
package com.calnodor.unicorn.module.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.widget.TextView;

import com.calnodor.unicorn.entity.response.UserInfoResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dialog2.BuyGiftDialog;
import app.dialog2.BuyInstantChatDialog;
import backend.BackendServer;
import dev.Accounts;
import dev.AppDriver;
import dev.Backend;
import dev.Dialogs;
import dev.Home;

import datingorhookup.theunicorn.threesomechat.R;

/** The gift and instant-chat shops, bottom sheets opened from the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class ShopSheetsTest {

    private AppDriver app;

    /**
     * Each test assigns app when it opens the home screen; this closes whatever screens that test
     * left.
     */
    @After
    public void closeScreens() {
        app.close();
    }

    @Test
    public void giftShopClosesWithItsCloseButton() {
        Accounts.signIn(Accounts.register(Backend.fresh(), "alice@example.org", "Alice"));
        app = Home.open();
        Home.tap(app, "layout_tab_profile", 1000);
        Home.tap(app, "me_gift", 1000);
        assertEquals(BuyGiftDialog.class, Dialogs.showing().getClass());

        Dialogs.tap("iv_close");
        app.waitFor(1000);

        assertNull(Dialogs.showing());
    }

    @Test
    public void instantChatShopOpensForAProMember() {
        BackendServer server = Backend.fresh();
        UserInfoResponse alice = Accounts.register(server, "alice@example.org", "Alice");
        server.markPaid("pro-token");
        // The token is marked paid on the backend first, then posted as a subscription purchase
        // for Alice, so her account holds Pro before the app signs her in.
        Accounts.call(server, alice, "v1/iap/subscription", "{\"purchaseToken\":\"pro-token\",\"subscriptionId\":\"zeverpro\"}");
        Accounts.signIn(Accounts.register(server, "alice@example.org", "Alice"));
        app = Home.open();
        Home.tap(app, "layout_tab_profile", 1000);
        Home.tap(app, "me_instant_chats", 1000);

        Dialog shop = Dialogs.showing();
        assertEquals(BuyInstantChatDialog.class, shop.getClass());
        assertEquals("6 chats", ((TextView) shop.findViewById(R.id.tv_pay_6_chats)).getText().toString());
    }
}
