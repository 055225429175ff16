package net.obdevel.qingdu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start (run by the README, not by `mvn test`): brings up the back-end replacement,
 * launches the manifest's launcher activity with the app's Application under Robolectric, runs the
 * looper and prints the screen in front each time it changes. -Dsteps="..." follows a user, steps
 * split by ',': tap:ID[:N] (N-th visible view with that id), press:TEXT (the view showing TEXT),
 * type:ID:TEXT, code:ID:PHONE (types the sms code the back-end replacement sent to PHONE), back,
 * wait:SECONDS. Activities the app starts are launched in turn; permission requests are answered
 * "allow".
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private String shown = "";
    private Toast toast;
    private ShadowActivity.PermissionsRequest asked;

    @Test
    public void run() throws Exception {
        System.out.println("back-end replacement: " + TestApp.server().baseUrl());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            throw new AssertionError("the manifest names no launcher activity");
        }
        open(launch);
        settle(2000);
        for (String step : System.getProperty("steps", "").split(",")) {
            if (step.trim().isEmpty() || stack.isEmpty()) {
                continue;
            }
            System.out.println("\n> " + step.trim());
            String[] p = step.trim().split(":", 3);
            Dialog d = TestApp.dialog();
            View root = d != null ? TestApp.root(d) : TestApp.root(front());
            if (p[0].equals("tap")) {
                TestApp.tap(TestApp.views(root, p[1]).get(p.length > 2 ? Integer.parseInt(p[2]) - 1 : 0));
            } else if (p[0].equals("press")) {
                press(root, p[1]);
            } else if (p[0].equals("type")) {
                TestApp.type(root, p[1], p[2]);
            } else if (p[0].equals("code")) {
                TestApp.type(root, p[1], TestApp.server().smsCode(p[2]));
            } else if (p[0].equals("back")) {
                if (d != null) {
                    d.onBackPressed();
                } else {
                    front().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    front().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                }
            } else if (!p[0].equals("wait")) {
                throw new IllegalArgumentException("unknown step: " + step);
            }
            settle(p[0].equals("wait") ? (long) (Double.parseDouble(p[1]) * 1000) : 1500);
        }
        System.out.println(stack.isEmpty() ? "\n(the app has closed)" : "\n(end of steps)");
    }

    private Activity front() {
        return stack.get(stack.size() - 1).get();
    }

    /** Taps the visible view showing the text (or its nearest clickable parent). */
    private void press(View root, String text) {
        View[] hit = new View[1];
        TestApp.walk(root, v -> {
            if (hit[0] == null && v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
                hit[0] = v;
            }
        });
        View v = hit[0];
        while (v != null && !v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        if (v == null) {
            throw new AssertionError("nothing visible shows " + text);
        }
        TestApp.tap(v);
    }

    /** Runs the looper for ms of real time, following the app's activity changes and printing the screen. */
    private void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (!stack.isEmpty() && System.currentTimeMillis() < end) {
            TestApp.run(50);
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                open(next);
            }
            allow();
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    boolean top = i == stack.size() - 1;
                    stack.remove(i).pause().stop().destroy();
                    if (top && !stack.isEmpty()) {
                        stack.get(stack.size() - 1).restart().resume();
                    }
                }
            }
            if (!stack.isEmpty()) {
                print();
            }
        }
    }

    private void open(Intent intent) {
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            return; // the system's permission prompt: answered by allow()
        }
        ComponentName cn = intent.getComponent() != null ? intent.getComponent() : intent.resolveActivity(app.getPackageManager());
        if (cn == null) {
            System.out.println("(no activity here handles " + intent + ")");
            return;
        }
        try {
            Class<? extends Activity> cls = Class.forName(cn.getClassName()).asSubclass(Activity.class);
            if (!stack.isEmpty() && !front().isFinishing()) {
                stack.get(stack.size() - 1).pause().stop();
            }
            stack.add(Robolectric.buildActivity(cls, intent).setup());
        } catch (ClassNotFoundException e) {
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
        shadowOf(app).grantPermissions(r.requestedPermissions);
        int[] granted = new int[r.requestedPermissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        front().onRequestPermissionsResult(r.requestCode, r.requestedPermissions, granted);
    }

    private void print() {
        Activity a = front();
        StringBuilder sb = new StringBuilder("\n=== " + a.getClass().getSimpleName() + " ===\n");
        sb.append(TestApp.text(a).replaceAll("(?m)^", "  "));
        Dialog d = TestApp.dialog();
        if (d != null) {
            sb.append("  --- dialog ---\n").append(TestApp.text(d).replaceAll("(?m)^", "    "));
        }
        List<String> ids = new ArrayList<>();
        TestApp.walk(d != null ? TestApp.root(d) : TestApp.root(a), v -> {
            String id = v.isClickable() && v.getId() >>> 24 == 0x7f ? app.getResources().getResourceEntryName(v.getId()) : null;
            if (id != null && !ids.contains(id)) {
                ids.add(id);
            }
        });
        sb.append(ids.isEmpty() ? "" : "  (tap: " + String.join(", ", ids) + ")\n");
        if (!sb.toString().equals(shown)) {
            shown = sb.toString();
            System.out.print(shown);
        }
        if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != toast) {
            toast = ShadowToast.getLatestToast();
            System.out.println("  (toast: " + ShadowToast.getTextOfLatestToast() + ")");
        }
    }
}
