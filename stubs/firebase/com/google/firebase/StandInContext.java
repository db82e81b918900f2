// Stand-in helper for the Firebase stand-ins: finds the application context the way Firebase's
// init provider would have handed it over.
package com.google.firebase;

import android.content.Context;

/**
 * Looks up the running application, so getInstance() methods without a Context can reach storage.
 */
public final class StandInContext {

    private StandInContext() {
    }

    /**
     * Returns the current application context, or null when no application is running.
     */
    public static Context application() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Object app = activityThread.getMethod("currentApplication").invoke(null);
            return app instanceof Context ? ((Context) app).getApplicationContext() : null;
        } catch (Exception e) {
            return null;
        }
    }
}
