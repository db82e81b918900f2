package dev;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command: the app's launcher activity under Robolectric, with the backend stand-in on
 * loopback (see AppLauncher). Steps come as one argument, separated by ';' (see AppDriver.step). The phone's
 * Google account is the system property app.googleAccount (see AppLauncher).
 */
public final class RunApp {

    public static void main(String[] args) throws Exception {
        if (args.length > 0) {
            System.setProperty("app.steps", String.join(";", args));
        }
        Result result = new JUnitCore().run(Request.method(AppLauncher.class, "launch"));
        for (Failure f : result.getFailures()) {
            System.out.println(f.getTrace());
        }
        // Robolectric's main thread is not a daemon: leave explicitly.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
