/*
 * Drives the app the way a user and the device would together, inside one Robolectric test. run
 * opens the launcher intent, then for each step acts on the current window (the dialog if one
 * shows, else the front activity) and calls settle. settle runs the looper and opens each started
 * intent as a new activity on stack. It answers permission prompts, tears down finishing
 * activities and passes their results back through answering. It also prints the screen whenever
 * its text changes. Activities live in stack as controllers with the front one last; answering and
 * unanswered carry result requests between open, settle and pick.
 */
package net.obdevel.qingdu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app's start (run by the README, not by `mvn test`): brings up the back-end replacement,
 * launches the manifest's launcher activity with the app's Application under Robolectric, runs the
 * looper and prints the screen in front each time it changes. -Dsteps="..." follows a user, steps
 * split by ',' (the README lists them); a step that names a view first waits up to 10 s for it to
 * show. It does the device's part: activities the app starts are launched in turn and hand their
 * results back, permission requests are answered "allow", pick:FILE answers a picture request as
 * the gallery or the camera would, and the numeric-address check is the device's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNumericAddress.class)
public class AppStart {

    /** A request for a result: who asked, with what intent. */
    private static final class Request {
        final Activity caller;
        final Intent intent;

        Request(Activity caller, Intent intent) {
            this.caller = caller;
            this.intent = intent;
        }
    }

    /**
     * Controllers of the live activities, oldest first, with front() the last. An empty stack
     * means the app has closed, which ends settle and await and skips every step except relaunch.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** The request each activity on the stack that was started for a result answers. */
    private final Map<Activity, Request> answering = new HashMap<>();
    /** The last request for a result that no activity here handles (a picture), for pick:. */
    private Request unanswered;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so that relaunch can start the app again the same way.
     */
    private Intent launch;
    /**
     * Last screen printed, so print writes only changes.
     */
    private String shown = "";
    /**
     * How many of the app's toasts have been printed; print continues from there.
     */
    private int toastsShown;
    /**
     * Last permission request answered. The shadow keeps returning the latest request, so this
     * makes allow answer each request only once.
     */
    private ShadowActivity.PermissionsRequest asked;

    @Test
    public void run() throws Exception {
        System.out.println("back-end replacement: " + TestApp.server().baseUrl());
        launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            throw new AssertionError("the manifest names no launcher activity");
        }
        // No caller is given, since the launcher activity answers no request.
        open(launch, null);
        settle(2000);
        for (String step : System.getProperty("steps", "").split(",")) {
            // Once the stack is empty, only relaunch can act; other steps are skipped rather than
            // failing.
            if (step.trim().isEmpty() || stack.isEmpty() && !step.trim().equals("relaunch")) {
                continue;
            }
            System.out.println("\n> " + step.trim());
            // The step splits into at most three parts, so the last part may contain colons:
            // type:field:a:b types "a:b".
            String[] p = step.trim().split(":", 3);
            // For tap and hold, a third part picks the n-th view with that id, so tap:item:3 takes
            // the third one; otherwise the first is used.
            int n = p.length > 2 && (p[0].equals("tap") || p[0].equals("hold")) ? Integer.parseInt(p[2]) : 1;
            if (p[0].equals("tap")) {
                // The tap lands on the nearest clickable ancestor when the view found is not
                // clickable itself, the way a finger on a row's child reaches the row.
                TestApp.tap(climb(find(p[1], n), View::isClickable));
            } else if (p[0].equals("press")) {
                // press finds its target by visible text rather than by id. A link span over that
                // text is run directly; otherwise the view, or its clickable ancestor, is tapped.
                TextView shows = await("something showing " + p[1], () -> showing(p[1]));
                ClickableSpan link = link(shows, p[1]);
                if (link != null) {
                    link.onClick(shows);
                } else {
                    TestApp.tap(climb(shows, View::isClickable));
                }
            } else if (p[0].equals("hold")) {
                climb(find(p[1], n), View::isLongClickable).performLongClick();
            } else if (p[0].equals("type")) {
                TestApp.type(find(p[1], 1).getRootView(), p[1], p[2]);
            } else if (p[0].equals("code")) {
                View field = find(p[1], 1);
                // Waits until the back-end replacement holds an SMS code for the number in the
                // third part, then types that code into the field.
                TestApp.type(field.getRootView(), p[1], await("the sms code to " + p[2], () -> TestApp.server().smsCode(p[2])));
            } else if (p[0].equals("send")) {
                TextView field = (TextView) find(p[1], 1);
                // Fires the IME action that the field's imeOptions name, as the keyboard's action
                // key would.
                field.onEditorAction(field.getImeOptions() & EditorInfo.IME_MASK_ACTION);
            } else if (p[0].equals("swipe")) {
                ViewPager pager = (ViewPager) find(p[1], 1);
                // Moves one page forward with smooth scrolling; no step moves a pager backward.
                pager.setCurrentItem(pager.getCurrentItem() + 1, true);
            } else if (p[0].equals("wheel")) {
                turn(Integer.parseInt(p[1]), p[2]);
            } else if (p[0].equals("scroll")) {
                scroll(p.length > 1 && p[1].equals("up") ? -1 : 1);
            } else if (p[0].equals("pick")) {
                // The path is everything after "pick:", so it may contain colons.
                pick(new File(step.trim().substring("pick:".length())));
            } else if (p[0].equals("back")) {
                // A showing dialog takes the back press first. Otherwise a down/up key pair goes
                // to the front activity, as the hardware back key would.
                Dialog d = TestApp.dialog();
                if (d != null) {
                    d.onBackPressed();
                } else {
                    front().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    front().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                }
            } else if (p[0].equals("relaunch")) {
                relaunch();
            } else if (!p[0].equals("wait")) {
                throw new IllegalArgumentException("unknown step: " + step);
            }
            // wait:N runs the app for N seconds, fractions allowed; every other step is followed
            // by 300 ms.
            settle(p[0].equals("wait") ? (long) (Double.parseDouble(p[1]) * 1000) : 300);
        }
        System.out.println(stack.isEmpty() ? "\n(the app has closed)" : "\n(end of steps)");
    }

    /**
     * Callers make sure stack is not empty.
     */
    private Activity front() {
        return stack.get(stack.size() - 1).get();
    }

    /** The window the user acts on: the dialog showing, else the front activity's. */
    private View window() {
        Dialog d = TestApp.dialog();
        return d != null ? TestApp.root(d) : TestApp.root(front());
    }

    /** Runs the app until what gives a value other than null or false; fails after 10 s. */
    private <T> T await(String what, Supplier<T> value) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // An empty stack means the app has closed, so the wait fails at once instead of
            // calling value, which would need a front activity.
            T v = stack.isEmpty() ? null : value.get();
            if (v != null && !Boolean.FALSE.equals(v)) {
                return v;
            }
            if (stack.isEmpty() || System.currentTimeMillis() > end) {
                throw new AssertionError("waited 10 s for " + what);
            }
            // The app runs for 100 ms between checks, so activity changes and printing continue
            // while waiting.
            settle(100);
        }
    }

    /** The n-th visible view with the id, once it shows. */
    private View find(String id, int n) {
        // The window is searched again on each try, so a view that only appears after a screen
        // change is still found.
        return await("view " + id + (n > 1 ? ":" + n : ""), () -> {
            List<View> found = TestApp.views(window(), id);
            return found.size() >= n ? found.get(n - 1) : null;
        });
    }

    /** The first visible view showing the text, or null. */
    private TextView showing(String text) {
        // A one-element array lets the lambda record the hit; the first match in walk order wins.
        TextView[] hit = new TextView[1];
        TestApp.walk(window(), v -> {
            if (hit[0] == null && v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
                hit[0] = (TextView) v;
            }
        });
        return hit[0];
    }

    /** The link (a clickable span) under the text in the view, which a finger on it taps, or null. */
    private static ClickableSpan link(TextView view, String text) {
        if (!(view.getText() instanceof Spanned)) {
            return null;
        }
        // The caller has already seen the text in this view, so at is not -1.
        int at = view.getText().toString().indexOf(text);
        ClickableSpan[] links = ((Spanned) view.getText()).getSpans(at, at + text.length(), ClickableSpan.class);
        return links.length > 0 ? links[0] : null;
    }

    /** The view, or its nearest parent that takes the touch, as a finger's lands. */
    private static View climb(View v, Predicate<View> takes) {
        // If nothing up the chain takes the touch, the root view is returned.
        while (!takes.test(v) && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Turns the n-th visible wheel to the entry showing value, as the user's flick does. */
    private void turn(int n, String value) throws Exception {
        NumberPicker wheel = await("wheel " + n, () -> {
            List<NumberPicker> found = new ArrayList<>();
            TestApp.walk(window(), v -> {
                if (v instanceof NumberPicker) {
                    found.add((NumberPicker) v);
                }
            });
            return found.size() >= n ? found.get(n - 1) : null;
        });
        String[] entries = wheel.getDisplayedValues();
        // With displayed values, the entry's index is offset by the minimum: for entries [a, b, c]
        // with min 1, value b gives 2. An unknown value gives min - 1, below the range, so the
        // check below fails. Without displayed values, the value is the number itself.
        int to = entries != null ? Arrays.asList(entries).indexOf(value) + wheel.getMinValue() : Integer.parseInt(value);
        if (to < wheel.getMinValue() || to > wheel.getMaxValue()) {
            throw new AssertionError("wheel " + n + " has no entry " + value);
        }
        // setValueInternal with notify true makes the wheel's value-change listener fire as it
        // does after a flick; NumberPicker.setValue passes false.
        Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        set.setAccessible(true);
        set.invoke(wheel, to, true);
    }

    /** Scrolls the largest visible view group that can scroll that way by about a screen, as a swipe does. */
    private void scroll(int direction) {
        View[] main = new View[1];
        TestApp.walk(window(), v -> {
            // Comparing areas picks the main content over smaller scrollers nested inside it.
            if (v instanceof ViewGroup && v.canScrollVertically(direction)
                    && (main[0] == null || v.getWidth() * v.getHeight() > main[0].getWidth() * main[0].getHeight())) {
                main[0] = v;
            }
        });
        if (main[0] == null) {
            System.out.println("(nothing here scrolls that way)");
        } else if (main[0] instanceof AbsListView) {
            ((AbsListView) main[0]).scrollListBy(direction * main[0].getHeight() * 4 / 5);
        } else {
            // Other scrollers move by 4/5 of their own height, for example 500 px for a view 625
            // px tall; lists use scrollListBy instead.
            main[0].scrollBy(0, direction * main[0].getHeight() * 4 / 5);
        }
    }

    /**
     * Answers the picture request in front with the file, as the gallery does (its uri as the
     * result) or the camera (the picture written to the request's output uri).
     */
    private void pick(File picture) throws Exception {
        // Waits for a request that open could not route. Clearing unanswered makes a second pick
        // wait for a new request.
        Request r = await("a request for a picture", () -> unanswered);
        unanswered = null;
        Uri output = r.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Intent result = null;
        if (output != null) {
            // A missing picture file or a uri the resolver refuses throws out of the step.
            try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
                Files.copy(picture.toPath(), out);
            }
        } else {
            result = new Intent().setData(Uri.fromFile(picture.getAbsoluteFile()));
        }
        answer(r, Activity.RESULT_OK, result);
    }

    /** Hands a result back to the activity that asked for it, if it is still there. */
    private void answer(Request r, int code, Intent data) {
        // r is null for activities that were not started for a result. A caller that has been
        // destroyed can no longer take a result.
        if (r != null && !r.caller.isDestroyed()) {
            shadowOf(r.caller).receiveResult(r.intent, code, data);
        }
    }

    /** The user closes the app and opens it again: every activity ends, the stored data stays. */
    private void relaunch() {
        // Only the top activity is resumed, so only it is paused and stopped before being
        // destroyed; the ones below were stopped when they were covered.
        for (boolean top = true; !stack.isEmpty(); top = false) {
            ActivityController<? extends Activity> c = stack.remove(stack.size() - 1);
            if (top) {
                c.pause().stop();
            }
            c.destroy();
        }
        // Dialogs left from the destroyed activities are dismissed, so none is still showing over
        // the fresh start.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                d.dismiss();
            }
        }
        // Pending requests belong to destroyed callers, so they are dropped.
        answering.clear();
        unanswered = null;
        open(launch, null);
    }

    /** Runs the looper for ms of real time, following the app's activity changes and printing the screen. */
    private void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (!stack.isEmpty() && System.currentTimeMillis() < end) {
            TestApp.run(50);
            Intent next;
            // Each intent the app started is opened in order. Its for-result record is looked for
            // on the front activity, matched by identity, and records for other intents are
            // dropped on the way. A match with requestCode >= 0 makes the new activity answer the
            // caller.
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                ShadowActivity.IntentForResult started;
                do {
                    started = shadowOf(front()).getNextStartedActivityForResult();
                } while (started != null && started.intent != next);
                // caller() skips a front activity that is already finishing, since that one cannot
                // take a result.
                open(next, started != null && started.requestCode >= 0 ? caller() : null);
            }
            allow();
            // Walking from the top down means removing index i leaves the lower indices valid.
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity a = stack.get(i).get();
                if (a.isFinishing()) {
                    boolean top = i == stack.size() - 1;
                    stack.remove(i).pause().stop().destroy();
                    // An activity is uncovered only when the top one finishes; a finishing
                    // activity lower down leaves the front as it is.
                    ActivityController<? extends Activity> below = top && !stack.isEmpty() ? stack.get(stack.size() - 1) : null;
                    // The uncovered activity comes back as on a device: restart, then the result,
                    // then resume, so onActivityResult runs before onResume.
                    if (below != null) {
                        below.restart();
                    }
                    answer(answering.remove(a), shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
                    if (below != null) {
                        below.resume();
                    }
                }
            }
            // The app may have closed during this pass, and print needs a front activity.
            if (!stack.isEmpty()) {
                print();
            }
        }
    }

    /** The activity that starts the next one: the top one that is not finishing. */
    private Activity caller() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (!stack.get(i).get().isFinishing()) {
                return stack.get(i).get();
            }
        }
        return null;
    }

    /**
     * Explicit components are used as given, and implicit intents are resolved through the package
     * manager. An intent that nothing resolves is printed and, if it was started for a result,
     * kept in unanswered for pick.
     */
    private void open(Intent intent, Activity caller) {
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            return; // the system's permission prompt: answered by allow()
        }
        ComponentName cn = intent.getComponent() != null ? intent.getComponent() : intent.resolveActivity(app.getPackageManager());
        if (cn == null) {
            System.out.println("(no activity here handles " + intent + (caller != null ? "; pick:FILE answers it)" : ")"));
            // An intent started without a result leaves any earlier pending request in place.
            unanswered = caller != null ? new Request(caller, intent) : unanswered;
            return;
        }
        try {
            Class<? extends Activity> cls = Class.forName(cn.getClassName()).asSubclass(Activity.class);
            // The covered activity is paused and stopped unless it is finishing; in that case
            // settle tears it down itself.
            if (!stack.isEmpty() && !front().isFinishing()) {
                stack.get(stack.size() - 1).pause().stop();
            }
            // setup() takes the new activity through create, start, resume and visible, so it is
            // in front and resumed at once.
            stack.add(Robolectric.buildActivity(cls, intent).setup());
            if (caller != null) {
                answering.put(front(), new Request(caller, intent));
            }
        } catch (ClassNotFoundException e) {
            // A resolved class missing from the test classpath is a setup error, so it stops the
            // run.
            throw new IllegalStateException(e);
        }
    }

    /** Answers a permission request of the front activity with "allow", as the user would. */
    private void allow() {
        ShadowActivity.PermissionsRequest r = stack.isEmpty() ? null : shadowOf(front()).getLastRequestedPermission();
        if (r == null || r == asked) {
            return;
        }
        asked = r;
        System.out.println("(asks for " + String.join(", ", r.requestedPermissions) + ": allowed)");
        // Permissions are granted to the application first, so later permission checks agree with
        // the result delivered below.
        shadowOf(app).grantPermissions(r.requestedPermissions);
        int[] granted = new int[r.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // The result goes straight to the activity's callback, with every entry granted.
        front().onRequestPermissionsResult(r.requestCode, r.requestedPermissions, granted);
    }

    /** The ids of the visible views in the window that test true, once each, as "(label: ...)". */
    private String ids(View root, String label, Predicate<View> test) {
        List<String> ids = new ArrayList<>();
        TestApp.walk(root, v -> {
            // Only views whose id has a top byte of 0x7f are named, with the entry name looked up
            // in the app's resources. A view without an id (-1, top byte 0xff) is skipped.
            String id = test.test(v) && v.getId() >>> 24 == 0x7f ? app.getResources().getResourceEntryName(v.getId()) : null;
            if (id != null && !ids.contains(id)) {
                ids.add(id);
            }
        });
        // An empty list adds nothing to the printout.
        return ids.isEmpty() ? "" : "  (" + label + ": " + String.join(", ", ids) + ")\n";
    }

    private void print() {
        Activity a = front();
        StringBuilder sb = new StringBuilder("\n=== " + a.getClass().getSimpleName() + " ===\n");
        // A multiline regex on line starts indents each line of the screen text by two spaces; the
        // dialog's lines get four.
        sb.append(TestApp.text(a).replaceAll("(?m)^", "  "));
        Dialog d = TestApp.dialog();
        if (d != null) {
            sb.append("  --- dialog ---\n").append(TestApp.text(d).replaceAll("(?m)^", "    "));
        }
        View root = window();
        // The tap, hold and swipe ids listed are the ones the steps of the same names can address.
        sb.append(ids(root, "tap", View::isClickable)).append(ids(root, "hold", View::isLongClickable))
                .append(ids(root, "swipe", v -> v instanceof ViewPager));
        // The screen is printed only when the whole text, ids included, has changed since the last
        // print.
        if (!sb.toString().equals(shown)) {
            shown = sb.toString();
            System.out.print(shown);
        }
        List<Toast> toasts = shadowOf(app).getShownToasts();
        // Toasts are printed once each, in order, even when the screen text is unchanged.
        for (; toastsShown < toasts.size(); toastsShown++) {
            ShadowToast t = Shadow.extract(toasts.get(toastsShown));
            // The toast's text is read from the shadow's field by reflection.
            System.out.println("  (toast: " + ReflectionHelpers.getField(t, "text") + ")");
        }
    }
}
