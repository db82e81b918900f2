package dev;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

/** The dialog shown last, as the user sees it: is it up, tap a view in it by id name or text. */
public final class Dialogs {

    private Dialogs() {
    }

    /** The dialog shown last, if it is still showing; else null. */
    public static Dialog showing() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** Clicks, in the showing dialog, the view with the id name or text (or its clickable parent). */
    public static void tap(String idOrText) {
        Dialog d = showing();
        if (d == null) {
            throw new IllegalStateException("no dialog showing to tap '" + idOrText + "'");
        }
        View root = d.getWindow().getDecorView();
        int id = root.getResources().getIdentifier(idOrText, "id", root.getContext().getPackageName());
        View v = id != 0 ? root.findViewById(id) : null;
        v = v != null ? v : byText(root, idOrText);
        if (v == null) {
            throw new IllegalArgumentException("no '" + idOrText + "' in " + d.getClass().getName());
        }
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View byText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = byText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
