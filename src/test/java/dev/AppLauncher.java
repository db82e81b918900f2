package dev;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import backend.BackendServer;

/**
 * The start command's run: launcher activity, the given steps, then the screen and a PNG. The
 * phone's Google account, for "Sign in with Google", is the system property app.googleAccount
 * (none when unset; see GoogleSignIn). The backend stand-in starts here, in Robolectric's class
 * loader, where the NIM stand-in's in-process IM server it registers IM accounts with is the app's.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {GoogleSignIn.class, Gallery.class, PhoneCamera.class})
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        new BackendServer().start();
        AppDriver driver = new AppDriver().launch();
        driver.waitFor(3000);
        String steps = System.getProperty("app.steps", "").trim();
        for (String step : steps.isEmpty() ? new String[0] : steps.split("\\s*;\\s*")) {
            System.out.println("[step] " + step);
            driver.step(step);
        }
        System.out.println(driver.screen());
        File png = new File(System.getProperty("app.png", "target/screen.png"));
        driver.screenshot(png);
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
