package dev;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.List;
import java.util.Set;

/**
 * Plays the phone's part for the start command and the tests: starts the launcher activity,
 * follows the activities the app starts, taps, types, presses back, answers requests sent to
 * other apps with a given file, waits for the main looper and background work, and prints the
 * visible screen.
 */
public final class AppDriver {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Map<ActivityController<? extends Activity>, Activity> callers = new HashMap<>();
    private final Set<ActivityController<? extends Activity>> stopped = new HashSet<>();
    private Activity lastEnded;
    private Intent pendingForResult;
    private int serviceStarts;

    /** Starts the activity the manifest names as launcher, as the home screen would. */
    public AppDriver launch() {
        presentAsPhone();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    /** The host reports the build of a retail phone, as a device in a user's hand would. */
    public static void presentAsPhone() {
        ShadowBuild.setFingerprint("google/panther/panther:15/AP4A.250105.002/12701944:user/release-keys");
        ShadowBuild.setBrand("google");
        ShadowBuild.setDevice("panther");
        ShadowBuild.setProduct("panther");
        ShadowBuild.setModel("Pixel 7");
        ShadowBuild.setManufacturer("Google");
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4200).putExtra(BatteryManager.EXTRA_TEMPERATURE, 310));
        PhoneCamera.install();
        PhonePlayer.install();
    }

    public AppDriver start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            stack.add(Robolectric.buildActivity(cls, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        idle();
        follow();
        return this;
    }

    public Activity current() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) {
                return a;
            }
        }
        return stack.isEmpty() ? lastEnded : stack.get(stack.size() - 1).get();
    }

    /** Runs due main-looper work, then lets background threads and timers go on for ms. */
    public AppDriver waitFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            PhoneCamera.deliverFrame();
            follow();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        idle();
        return this;
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts, in turn, every activity and service the app asked for, the front-most screen being
     * the one that asked; hands results back to it.
     */
    private void follow() {
        for (boolean again = true; again; ) {
            again = runServices();
            Activity top = current();
            ShadowActivity.IntentForResult next = top == null ? null : shadowOf(top).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent() == null) {
                pendingForResult = next.intent;
                System.out.println("[driver] request to another app: " + next.intent);
                again = true;
            } else if (next != null && cleared(next.intent)) {
                again = true;
            } else if (next != null) {
                ActivityController<? extends Activity> child =
                        Robolectric.buildActivity(activityClass(next.intent.getComponent()), next.intent);
                if (next.requestCode >= 0) {
                    callers.put(child, top);
                    shadowOf(child.get()).setCallingActivity(top.getComponentName());
                }
                // The screen in front (finishing or not) pauses before the new one comes up, then stops.
                ActivityController<? extends Activity> below = null;
                for (ActivityController<? extends Activity> c : stack) {
                    below = c.get().isResumed() ? c.pause() : below;
                }
                stack.add(child.setup());
                if (below != null && stopped.add(below)) {
                    below.stop();
                }
                idle();
                again = true;
            }
            for (ActivityController<? extends Activity> c : new ArrayList<>(callers.keySet())) {
                if (c.get().isFinishing()) {
                    Activity caller = callers.remove(c);
                    ShadowActivity shadow = shadowOf(c.get());
                    shadowOf(caller).receiveResult(c.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
                    idle();
                    again = true;
                }
            }
            again |= endFinished();
        }
        showSurfaces(current() == null ? null : current().getWindow().getDecorView());
    }

    private final Set<android.view.SurfaceHolder> surfaces = new HashSet<>();

    /** The system makes the surface of each surface or texture view that comes on screen, as its size. */
    private void showSurfaces(View v) {
        if (v == null || !v.isShown()) {
            return;
        }
        if (v instanceof android.view.TextureView t && !t.isAvailable() && t.getSurfaceTextureListener() != null) {
            t.setSurfaceTexture(new android.graphics.SurfaceTexture(0));
            t.getSurfaceTextureListener().onSurfaceTextureAvailable(t.getSurfaceTexture(), t.getWidth(), t.getHeight());
            idle();
        }
        if (v instanceof android.view.SurfaceView && surfaces.add(((android.view.SurfaceView) v).getHolder())) {
            android.view.SurfaceHolder holder = ((android.view.SurfaceView) v).getHolder();
            for (android.view.SurfaceHolder.Callback c : shadowOf((android.view.SurfaceView) v).getFakeSurfaceHolder().getCallbacks()) {
                c.surfaceCreated(holder);
                c.surfaceChanged(holder, android.graphics.PixelFormat.RGBA_8888, v.getWidth(), v.getHeight());
            }
            idle();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                showSurfaces(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /**
     * Finishes the screens the intent's flags clear, as the system does: CLEAR_TASK all of them,
     * CLEAR_TOP those above the newest screen of its class (that one too unless SINGLE_TOP, which
     * hands it the intent instead); true when that screen took the intent.
     */
    private boolean cleared(Intent intent) {
        int i = stack.size() - 1;
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            i = -1;
        } else if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            while (i >= 0 && !stack.get(i).get().getClass().getName().equals(intent.getComponent().getClassName())) {
                i--;
            }
            if (i < 0) {
                return false;
            }
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                for (ActivityController<? extends Activity> c : stack.subList(i + 1, stack.size())) {
                    c.get().finish();
                }
                stack.get(i).newIntent(intent);
                endFinished();
                return true;
            }
            i--;
        } else {
            return false;
        }
        for (ActivityController<? extends Activity> c : stack.subList(i + 1, stack.size())) {
            c.get().finish();
        }
        return false;
    }

    /** Ends the screens that have finished and brings the one below back to the front, as the system does. */
    private boolean endFinished() {
        boolean ended = false;
        for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
            if (c.get().isFinishing() && !callers.containsKey(c)) {
                if (!stopped.remove(c)) {
                    c.pause().stop();
                }
                c.destroy();
                stack.remove(c);
                lastEnded = c.get();
                idle();
                ended = true;
            }
        }
        if (!stack.isEmpty() && stopped.remove(stack.get(stack.size() - 1))) {
            stack.get(stack.size() - 1).restart().resume();
            idle();
            ended = true;
        }
        return ended;
    }

    /** Runs the services the app started, as the system would. */
    @SuppressWarnings("unchecked")
    private boolean runServices() {
        boolean ran = false;
        Application app = RuntimeEnvironment.getApplication();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (intent.getComponent() == null) {
                continue;
            }
            try {
                Class<? extends Service> cls =
                        (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
                Robolectric.buildService(cls, intent).create().startCommand(0, ++serviceStarts);
                ran = true;
            } catch (ClassNotFoundException e) {
                System.out.println("[driver] no service " + intent.getComponent());
            }
        }
        return ran;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(ComponentName component) {
        try {
            return (Class<? extends Activity>) Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Finds a shown view by id name or by its text. */
    public View find(String idOrText) {
        Activity a = current();
        int id = a.getResources().getIdentifier(idOrText, "id", a.getPackageName());
        // A showing dialog is in front of the screen: look there first.
        android.app.Dialog d = dialogOf(a);
        View inDialog = d == null ? null : id != 0 ? d.getWindow().getDecorView().findViewById(id) : null;
        inDialog = inDialog != null || d == null ? inDialog : findByText(d.getWindow().getDecorView(), idOrText);
        if (inDialog != null) {
            return inDialog;
        }
        View root = a.getWindow().getDecorView();
        if (id != 0) {
            // Hidden views (e.g. the home screen's hidden tabs) share ids with shown ones: a shown one first.
            View v = shownById(root, id);
            v = v != null ? v : root.findViewById(id);
            if (v != null) {
                return v;
            }
        }
        View v = findByText(root, idOrText);
        if (v == null) {
            throw new IllegalArgumentException("no view '" + idOrText + "' on " + a.getClass().getName());
        }
        return v;
    }

    /** The showing dialog if this screen opened it (a covered screen's dialog is behind the front one). */
    private static android.app.Dialog dialogOf(Activity a) {
        android.app.Dialog d = Dialogs.showing();
        android.content.Context c = d == null ? null : d.getContext();
        while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) {
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return c == a ? d : null;
    }

    /** The first shown view with this id, in tree order; null when none is shown. */
    static View shownById(View v, int id) {
        if (!v.isShown()) {
            return null;
        }
        if (v.getId() == id) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shownById(((ViewGroup) v).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View findByText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findByText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Clicks the shown view or the nearest parent that takes clicks; else touches its centre. A
     * hidden view can't be tapped, and a disabled one takes no click, as under a finger.
     */
    public AppDriver tap(String idOrText) {
        View target = find(idOrText);
        if (!target.isShown()) {
            throw new IllegalArgumentException("'" + idOrText + "' is not shown on " + current().getClass().getName());
        }
        View v = target;
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        if (v.hasOnClickListeners() && !v.isEnabled()) {
            System.out.println("[driver] '" + idOrText + "' is disabled: the tap does nothing");
        } else if (v.hasOnClickListeners()) {
            v.performClick();
        } else {
            touch(target, 0.5f, 0.5f);
        }
        idle();
        follow();
        return this;
    }

    /** Touches the shown view at a fraction of its width and height (e.g. a wheel's row off its middle). */
    public AppDriver tap(String idOrText, float fx, float fy) {
        View target = find(idOrText);
        if (!target.isShown()) {
            throw new IllegalArgumentException("'" + idOrText + "' is not shown on " + current().getClass().getName());
        }
        touch(target, fx, fy);
        idle();
        follow();
        return this;
    }

    /** A finger down and up at a fraction of the view's width and height, through its window. */
    private static void touch(View target, float fx, float fy) {
        int[] at = new int[2];
        target.getLocationInWindow(at);
        float x = at[0] + target.getWidth() * fx;
        float y = at[1] + target.getHeight() * fy;
        long t = SystemClock.uptimeMillis();
        View root = target.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    public AppDriver type(String id, String text) {
        ((EditText) find(id)).setText(text);
        idle();
        return this;
    }

    public AppDriver back() {
        current().onBackPressed();
        idle();
        follow();
        return this;
    }

    /** Answers the last request sent to another app (a picked file, a photo taken) with a file. */
    public AppDriver answer(String path) {
        Intent data = new Intent().setData(Uri.fromFile(new File(path)));
        shadowOf(current()).receiveResult(pendingForResult, Activity.RESULT_OK, data);
        idle();
        follow();
        return this;
    }

    /** Answers the permission request the front screen last made with Allow, as the system dialog does. */
    public AppDriver grant() {
        ShadowActivity.PermissionsRequest request = shadowOf(current()).getLastRequestedPermission();
        if (request == null) {
            System.out.println("[driver] no permission request to answer");
            return this;
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        current().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle();
        follow();
        return this;
    }

    /** Presses the shown view's centre for ms (the app and background work going on meanwhile), then lifts. */
    public AppDriver hold(String idOrText, long ms) {
        View target = find(idOrText);
        if (!target.isShown()) {
            throw new IllegalArgumentException("'" + idOrText + "' is not shown on " + current().getClass().getName());
        }
        float x = target.getWidth() / 2f;
        float y = target.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        target.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        waitFor(ms);
        target.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle();
        follow();
        return this;
    }

    /**
     * Runs one step of the form tap:X, tap:X@FX,FY (a touch at that fraction of X's width and height),
     * type:ID=TEXT, back, wait:MS, answer:PATH, grant, hold:X=MS, shot:FILE.
     */
    public void step(String step) {
        String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
        switch (step.contains(":") ? step.substring(0, step.indexOf(':')) : step) {
            case "tap":
                String[] at = arg.matches(".*@[0-9.]+,[0-9.]+") ? arg.substring(arg.lastIndexOf('@') + 1).split(",") : null;
                if (at != null) {
                    tap(arg.substring(0, arg.lastIndexOf('@')), Float.parseFloat(at[0]), Float.parseFloat(at[1]));
                } else {
                    tap(arg);
                }
                break;
            case "type": type(arg.substring(0, arg.indexOf('=')), typed(arg.substring(arg.indexOf('=') + 1))); break;
            case "back": back(); break;
            case "wait": waitFor(arg.isEmpty() ? 1000 : Long.parseLong(arg)); break;
            case "answer": answer(arg); break;
            case "grant": grant(); break;
            case "hold": hold(arg.substring(0, arg.lastIndexOf('=')), Long.parseLong(arg.substring(arg.lastIndexOf('=') + 1))); break;
            case "shot": screenshot(new File(arg)); System.out.println(screen()); break;
            default: throw new IllegalArgumentException("unknown step " + step);
        }
        // Toasts the step brought up, as the user reads them.
        List<android.widget.Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            android.widget.Toast t = toasts.get(toastsSeen);
            StringBuilder sb = new StringBuilder();
            if (t.getView() != null) {
                dump(t.getView(), 0, sb);
            }
            System.out.println("[toast] " + (t.getView() != null ? sb.toString().trim()
                    : org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        }
    }

    private int toastsSeen;

    /** The text of a type step; "<PATH" is the file's content at this step (a code read meanwhile from a log). */
    private static String typed(String text) {
        try {
            return text.startsWith("<") ? new String(java.nio.file.Files.readAllBytes(new File(text.substring(1)).toPath())).trim() : text;
        } catch (java.io.IOException e) {
            throw new IllegalArgumentException("no file " + text.substring(1), e);
        }
    }

    /** The visible view tree with ids and texts. */
    public String screen() {
        Activity a = current();
        StringBuilder sb = new StringBuilder("Activity: " + a.getClass().getName() + "\n");
        dump(a.getWindow().getDecorView(), 0, sb);
        android.app.Dialog d = dialogOf(a);
        if (d != null) {
            sb.append("Dialog: ").append(d.getClass().getName()).append('\n');
            dump(d.getWindow().getDecorView(), 0, sb);
        }
        return sb.toString();
    }

    private static void dump(View v, int depth, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        sb.append("  ".repeat(depth)).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                sb.append(" @").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
                // id made in code
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(" \"").append(((TextView) v).getText()).append('"');
        }
        sb.append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), depth + 1, sb);
            }
        }
    }

    /** The screen as a PNG, with the dialog it shows drawn over it. */
    public void screenshot(File png) {
        View root = current().getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        root.draw(canvas);
        // A showing dialog is drawn over the screen, in its window's place.
        android.app.Dialog d = dialogOf(current());
        if (d != null) {
            int[] at = new int[2];
            d.getWindow().getDecorView().getLocationOnScreen(at);
            canvas.translate(at[0], at[1]);
            d.getWindow().getDecorView().draw(canvas);
        }
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            System.out.println("[driver] no screenshot: " + e);
        }
    }

    /**
     * Ends every screen this driver started, newest first, as the system does when the task goes
     * (for a test's end: Robolectric keeps screens left alive, and their views, into the next test).
     */
    public void close() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (!c.get().isDestroyed()) {
                (stopped.contains(c) ? c : c.pause().stop()).destroy();
            }
        }
        idle();
    }
}
