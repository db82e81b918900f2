/*
 * Overrides a RecyclerView's maximum fling velocity by writing its private field through
 * reflection.
 */
package util;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;

public class RecyclerViewUtil {

    public static void setMaxFlingVelocity(RecyclerView recyclerView, int velocity) {
        try {
            // getDeclaredField looks only at the runtime class, so for a RecyclerView subclass the
            // field is not found. That and any access failure are caught and logged, leaving the
            // velocity unchanged.
            Field fieldMax = recyclerView.getClass().getDeclaredField("mMaxFlingVelocity");
            fieldMax.setAccessible(true);
            fieldMax.set(recyclerView, velocity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
