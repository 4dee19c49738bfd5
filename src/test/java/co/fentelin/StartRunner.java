/*
 * Launches the app's launcher activity under Robolectric, keeps driving it as a host would, then
 * reports what is left on screen. start builds the first activity through open, then alternates
 * idling the main looper with follow, which opens newly started activities and tears down
 * finishing ones. open and follow share the stack of activity controllers, whose last entry is the
 * one in front. The loop ends after three seconds with no change, or after a minute. report then
 * prints the front activity, its visible fragments, showing dialogs and visible text, and savePng
 * draws them into one image.
 */
package co.fentelin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Starts the app the way its host does (not a test; surefire's normal run excludes it):
 * builds the manifest's launcher activity with the real application class, follows every activity
 * the app starts until nothing changes for a few seconds, then prints the activity, fragments and
 * visible text on screen and saves a PNG of it.
 * <p>
 * mvn -B test -Dtest=StartRunner -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartRunner {
    /**
     * QUIET_MS is how long nothing may change before the app counts as settled; MAX_MS caps the
     * whole run, so an app that keeps starting activities still ends.
     */
    private static final long QUIET_MS = 3000, MAX_MS = 60000;
    /**
     * Kept in start order: index 0 is the oldest, the last entry is the activity in front; open
     * adds and removes entries, follow only removes them.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void start() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("[start] application " + app.getClass().getName() + ", launcher " + launch.getComponent().getClassName());
        open(launch);
        // quietSince moves forward each time follow reports a change; a change at 1000 ms keeps
        // the loop going until about 4000 ms, unless the 60000 ms cap comes first.
        long now = System.currentTimeMillis(), end = now + MAX_MS, quietSince = now;
        while (now < end && now - quietSince < QUIET_MS) {
            shadowOf(Looper.getMainLooper()).idle();
            if (follow()) quietSince = System.currentTimeMillis();
            // Real sleeping gives the app's background threads time to finish work that posts back
            // to the main looper.
            Thread.sleep(50);
            now = System.currentTimeMillis();
        }
        report();
    }

    /** Handles what the app started or finished since the last look; true if anything changed. */
    private boolean follow() throws Exception {
        List<Intent> started = new ArrayList<>();
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) started.add(i);
        // The queue hands back the newest start first; reversing opens them in start order, so the
        // last one started ends in front.
        Collections.reverse(started);
        for (Intent intent : started) open(intent);
        boolean changed = !started.isEmpty();
        // Walking from the top down means a removal never shifts the entries still to be checked.
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                // Only losing the front activity exposes another one; removing a covered activity
                // leaves the front as it is.
                boolean top = i == stack.size() - 1;
                stack.remove(i).pause().stop().destroy();
                if (top && !stack.isEmpty()) stack.get(stack.size() - 1).resume();
                changed = true;
            }
        }
        return changed;
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws Exception {
        ComponentName component = intent.getComponent();
        // An implicit intent carries no component, so the package manager picks the activity that
        // would handle it.
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info != null) component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        // Starts aimed at another package, such as a browser or dialer, are only logged, since
        // their classes are not in this app.
        if (component == null || !component.getPackageName().equals(app.getPackageName())) {
            System.out.println("[start] the app opened outside itself: " + intent.getAction() + " " + intent.getDataString());
            return;
        }
        System.out.println("[start] -> " + component.getShortClassName() + " " + intent.getExtras());
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(component.getClassName());
        int flags = intent.getFlags();
        if ((flags & (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                // With either flag, a live instance of the same class is reused: for a stack A, B,
                // C and a clear-top start of A, C and B are destroyed, and A is paused, handed the
                // intent and resumed, with no new entry added.
                if (stack.get(i).get().getClass() == cls && !stack.get(i).get().isFinishing()) {
                    while (stack.size() > i + 1) stack.remove(stack.size() - 1).pause().stop().destroy();
                    stack.get(i).pause().newIntent(intent).resume();
                    return;
                }
            }
        }
        if (!stack.isEmpty() && !stack.get(stack.size() - 1).get().isFinishing()) stack.get(stack.size() - 1).pause();
        stack.add(Robolectric.buildActivity(cls, intent).setup());
    }

    private void report() throws Exception {
        if (stack.isEmpty()) {
            System.out.println("[start] no activity is left on screen");
            return;
        }
        Activity activity = stack.get(stack.size() - 1).get();
        System.out.println("[start] activity: " + activity.getClass().getName());
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (f.isVisible()) System.out.println("[start] fragment: " + f.getClass().getName() + " (tag " + f.getTag() + ")");
            }
        }
        List<View> windows = new ArrayList<>();
        windows.add(activity.getWindow().getDecorView());
        // The list holds dialogs shown at any point, so only those still showing are listed and
        // drawn.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                System.out.println("[start] dialog: " + d.getClass().getName());
                windows.add(d.getWindow().getDecorView());
            }
        }
        System.out.println("[start] text on screen:");
        for (View w : windows) printText(w);
        savePng(windows);
    }

    private static void printText(View v) {
        // isShown also checks every ancestor, so returning here skips the whole hidden subtree.
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            CharSequence text = ((TextView) v).getText();
            // An empty field prints its hint in brackets, so blank inputs still show what they ask
            // for.
            if (text.length() == 0 && v instanceof EditText && ((EditText) v).getHint() != null) {
                text = "[" + ((EditText) v).getHint() + "]";
            }
            if (text.toString().trim().length() > 0) System.out.println("  " + text.toString().replace('\n', ' '));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) printText(((ViewGroup) v).getChildAt(i));
        }
    }

    /** Draws the activity's window and any dialog over it (centred) into one PNG. */
    private void savePng(List<View> windows) throws Exception {
        View root = windows.get(0);
        int width = root.getWidth(), height = root.getHeight();
        // A root that was never laid out has no size, so the display metrics are used instead;
        // with the 360dp by 640dp xhdpi qualifiers that is 720 by 1280 pixels.
        if (width == 0 || height == 0) {
            width = app.getResources().getDisplayMetrics().widthPixels;
            height = app.getResources().getDisplayMetrics().heightPixels;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View w : windows) {
            if (w.getWidth() == 0) {
                w.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
                w.layout(0, 0, w.getMeasuredWidth(), w.getMeasuredHeight());
            }
            int save = canvas.save();
            // Each dialog first dims everything drawn so far with translucent black and is then
            // shifted to the centre; a 600-pixel-wide dialog on a 720-pixel canvas moves 60 pixels
            // right.
            if (w != root) {
                canvas.drawColor(0x99000000);
                canvas.translate((width - w.getWidth()) / 2f, (height - w.getHeight()) / 2f);
            }
            w.draw(canvas);
            canvas.restoreToCount(save);
        }
        // The start.png property picks the output file; otherwise the image goes to
        // start-screen.png under build.dir, or under target when that is unset.
        File file = new File(System.getProperty("start.png", System.getProperty("build.dir", "target") + "/start-screen.png"));
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] screen saved to " + file.getAbsolutePath() + " (" + width + "x" + height + ")");
    }
}
