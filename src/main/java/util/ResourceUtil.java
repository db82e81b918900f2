/*
 * Reads colors, drawables, strings and string arrays from the application instance's resources, so
 * callers need no Context once that instance exists.
 */
package util;

import android.graphics.drawable.Drawable;

import com.calnodor.unicorn.app.AppApplication;

public class ResourceUtil {

    public static int getColorById(int id) {
        return AppApplication.getInstance().getResources().getColor(id);
    }

    public static Drawable getDrawableById(int id) {
        return AppApplication.getInstance().getResources().getDrawable(id);
    }

    public static String getStringById(int strId) {
        return AppApplication.getInstance().getString(strId);
    }

    /**
     * The varargs are passed to getString as format arguments, filling the string resource's
     * placeholders in order.
     */
    public static String getFormattedString(int leftStrId, Object... rightStr) {
        return AppApplication.getInstance().getString(leftStrId, rightStr);
    }

    public static String[] getStringArrayById(int arrId) {
        return AppApplication.getInstance().getResources().getStringArray(arrId);
    }
}
