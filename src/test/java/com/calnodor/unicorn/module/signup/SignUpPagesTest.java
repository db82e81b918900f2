/*
 * Renders sign-up pages with Robolectric's native graphics, so drawing and layout give real pixels
 * and positions. One test draws the code box into a bitmap and looks for its red outline and its
 * text colour. Another checks that the birthday fields sit in one row above the bottom button. The
 * last reaches the gender page and checks that a choice differs in colour from the page and shows
 * a check mark when tapped.
 */
package com.calnodor.unicorn.module.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.response.UserInfoResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import backend.BackendServer;
import dev.Accounts;
import dev.AppDriver;
import dev.Backend;
import dev.Dialogs;

/** What the sign-up pages show in the app's dark theme: the code boxes, the birthday boxes, the gender choices. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignUpPagesTest {

    private AppDriver app;

    @After
    public void endProcess() {
        app.close();
        // Sign-in keeps this flag in a static, which a new process starts clear.
        UserSessionStore.profileIncomplete = false;
    }

    @Test
    public void typedCodeIsDrawnInItsBoxes() {
        Backend.fresh();
        app = new AppDriver().launch().waitFor(3000);
        app.tap("Sign in with Email").type("et_email", "walt@example.com").tap("tv_btn_text").waitFor(1500);

        // With two digits typed, the third box is the next to fill, so the drawing holds both
        // digits and one outlined box.
        TextView code = (TextView) app.type("vc_square", "12").find("vc_square");

        // The bitmap matches the view's own size; the view is drawn off screen so its pixels can
        // be searched.
        Bitmap drawn = Bitmap.createBitmap(code.getWidth(), code.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(drawn);
        // As its parent draws it: shifted by the text's scroll.
        canvas.translate(-code.getScrollX(), -code.getScrollY());
        code.draw(canvas);
        // The box awaiting the next digit is outlined in red; the digits are in the text colour.
        assertTrue(shows(drawn, 0xFFD72323));
        assertTrue(shows(drawn, code.getCurrentTextColor()));
        // The page background must be a plain ColorDrawable or this cast throws; differing from
        // the text colour means the digits stand out from it.
        int page = ((ColorDrawable) app.find("layout_root").getBackground()).getColor();
        assertNotEquals(page, code.getCurrentTextColor());
    }

    @Test
    public void birthdayBoxesStandInOneRowAboveTheButton() {
        app = birthdayPage();

        View month = app.find("layout_month");
        View year = app.find("layout_year");
        assertEquals(month.getTop(), year.getTop());
        // The day box starts past the month box's right edge, so the fields do not overlap.
        assertTrue(app.find("layout_day").getLeft() > month.getRight());
        int[] bottom = new int[2];
        int[] box = new int[2];
        app.find("layout_bottom").getLocationInWindow(bottom);
        year.getLocationInWindow(box);
        // Window coordinates let views with different parents be compared: the year field's bottom
        // must lie above the top of the bottom bar.
        assertTrue(box[1] + year.getHeight() < bottom[1]);
    }

    @Test
    public void genderChoicesStandOutFromThePageAndShowThePick() {
        app = birthdayPage();
        app.type("et_month", "07").type("et_day", "04").type("et_year", "1990").tap("tv_btn_text");
        // A valid birthday brings up a confirmation dialog, and Continue accepts it.
        Dialogs.tap("Continue");
        app.waitFor(1500);
        assertEquals(SignUpGenderActivity.class, app.current().getClass());

        int page = ((ColorDrawable) app.find("layout_root").getBackground()).getColor();
        assertNotEquals(page, ((TextView) app.find("Woman")).getCurrentTextColor());
        app.tap("Woman");
        assertTrue(app.find("iv_right_check_mark").isShown());
    }

    /** Tim, signed up as single, on the birthday page the app opens for him. */
    private static AppDriver birthdayPage() {
        BackendServer server = Backend.fresh();
        UserInfoResponse tim = Accounts.register(server, "tim@example.com", "Tim");
        // With only the relationship saved, the launch is expected to open the birthday page,
        // which the assertion below checks.
        Accounts.call(server, tim, "v1/user/info/" + tim.getId(), "{\"relationshipsTag\":1}");
        Accounts.signIn(tim);
        AppDriver app = new AppDriver().launch().waitFor(3000);
        assertEquals(SignUpBirthdayActivity.class, app.current().getClass());
        return app;
    }

    /**
     * Scans the pixels column by column and returns at the first exact match; it returns false
     * only after checking the whole bitmap.
     */
    private static boolean shows(Bitmap bitmap, int color) {
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) == color) {
                    return true;
                }
            }
        }
        return false;
    }
}
