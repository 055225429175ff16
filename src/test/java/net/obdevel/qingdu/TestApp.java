/*
 * Gives the Robolectric tests here the means to drive the app as a user would. One lazily started
 * StubServer, held in a static field, backs server(), call() and login(), while refusingServer()
 * offers a local address where every request fails slowly. Every wait goes through run(), which
 * advances the main looper by the real time elapsed since its last step and calls computeScroll on
 * visible views, so delayed posts and scroll animations progress as on a device. View lookup walks
 * only views a user could see, and all taps share lastTap so they stay at least 600 ms apart.
 */
package net.obdevel.qingdu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.soundcloud.android.crop.Crop;
import com.soundcloud.android.crop.CropImageActivity;
import com.tencent.mmkv.MMKV;
import com.yanzhenjie.permission.PermissionActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import net.obdevel.qingdu.base.config.AppConfig;
import net.obdevel.qingdu.stubserver.StubServer;
import net.obdevel.qingdu.ui.activity.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Shared test helper: the back-end replacement started in-process once (per Robolectric sandbox,
 * which all tests of this build share) on a free port with the app's base address pointed at it;
 * a login through the app's own LoginActivity; taps, typing and reading what a window shows.
 * Waiting runs the main looper with its clock moving at the pace of real time, as on a device.
 */
public final class TestApp {

    /**
     * Created by the first server() call and kept for every later call in the sandbox.
     */
    private static StubServer server;
    /**
     * Wall-clock time of the last click, 0 before any; pace() measures its 600 ms gap from here.
     */
    private static long lastTap;

    private TestApp() {
    }

    /** The back-end replacement; the app's API base address points at it. */
    public static synchronized StubServer server() {
        // The lock and the null check ensure one StubServer per sandbox; port 0 lets the system
        // choose a free port.
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (Exception e) {
                throw new IllegalStateException("back-end replacement did not start", e);
            }
        }
        // Reassigned on every call, not only the first, so calling server() also undoes a switch
        // to refusingServer().
        AppConfig.apiBaseUrl = server.baseUrl();
        return server;
    }

    /**
     * Base address of the refusing server, or null until refusingServer() first runs.
     */
    private static String refusing;

    /**
     * An address on this machine that answers every request with HTTP 500 after 3 s: point
     * AppConfig.apiBaseUrl at it to see the app before and after a refused request.
     */
    public static synchronized String refusingServer() {
        if (refusing == null) {
            try {
                com.sun.net.httpserver.HttpServer s = com.sun.net.httpserver.HttpServer.create(
                        new java.net.InetSocketAddress("127.0.0.1", 0), 0);
                // Every path gets the same handler: sleep 3 s, then status 500 with no body
                // (length -1). The delay keeps a request in flight long enough for a test to see
                // the app while it waits.
                s.createContext("/", ex -> {
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    ex.sendResponseHeaders(500, -1);
                    ex.close();
                });
                // A cached pool lets slow requests run side by side instead of queuing; s is not
                // kept, so it is never stopped, and daemon threads keep it from holding the JVM
                // open.
                s.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r);
                    t.setDaemon(true);
                    return t;
                }));
                s.start();
                // The trailing slash lets routes be appended to this address.
                refusing = "http://127.0.0.1:" + s.getAddress().getPort() + "/";
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return refusing;
    }

    /** One call to the back-end replacement with a login token (or none); its answer's code must be 0. */
    public static JsonObject call(String token, String method, String route, String json) {
        try {
            // The route is appended to the base address as given; server() also resets the app's
            // API address.
            HttpURLConnection c = (HttpURLConnection) new URL(server().baseUrl() + route).openConnection();
            c.setRequestMethod(method);
            if (token != null) {
                c.setRequestProperty("Authorization", "Bearer " + token);
            }
            if (json != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            // HttpURLConnection throws IOException for an error status, which surfaces as
            // IllegalStateException; a reply without a numeric code field fails inside get or
            // getAsInt.
            JsonObject reply = JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8))
                    .getAsJsonObject();
            // The whole reply is the message, so a nonzero code shows what the server answered.
            assertEquals(reply.toString(), 0, reply.get("code").getAsInt());
            return reply;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Pulls the list's refresh layout while the API address refuses, then pulls up twice on the
     * back-end replacement: a list of 101 rows shows its first page once, then every row.
     */
    public static void pullFailsThenPullUp(RecyclerView list) {
        // The list's direct parent must be a SmartRefreshLayout, or the cast fails.
        SmartRefreshLayout pull = (SmartRefreshLayout) list.getParent();
        // Switching the API address before the pull makes the refresh request fail, after the
        // refusing server's 3 s delay.
        AppConfig.apiBaseUrl = refusingServer();
        pull.autoRefresh();
        // The first wait shows the refresh really started, the second that it ended after the
        // refused request.
        waitFor(() -> pull.getState() == RefreshState.Refreshing);
        waitFor(() -> pull.getState() == RefreshState.None);
        // Back to StubServer before loading more.
        server();
        // autoLoadMore returns true when it starts. The first load must bring 100 rows and the
        // second the 101st, so with 101 rows on the server the first page is 100 long.
        assertTrue(pull.autoLoadMore());
        waitFor(() -> pull.getState() == RefreshState.None);
        assertEquals(100, list.getAdapter().getItemCount());
        pull.autoLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() == 101);
    }

    /**
     * Logs in with the phone through LoginActivity: type it, get a code, read the code the server
     * made, type it and tap login. Returns the stored user id.
     */
    public static String login(String phone) {
        server();
        // Held through its controller so the screen can be taken down once login is done.
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        View w = c.get().getWindow().getDecorView();
        type(w, "login_phone", phone);
        tap(w, "login_view_get_code");
        // login_login_go is enabled once the server has answered the code request
        waitFor(() -> view(w, "login_login_go").isEnabled());
        // smsCode reads the code StubServer generated for this phone, so no message has to be
        // received.
        type(w, "login_code", server.smsCode(phone));
        tap(w, "login_login_go");
        // The login screen finishes itself once login succeeds; its controller then takes it
        // through pause, stop and destroy so it does not stay resumed.
        waitFor(() -> c.get().isFinishing());
        c.pause().stop().destroy();
        // Reads the user id the login stored in MMKV; null if none was stored.
        return MMKV.defaultMMKV().decodeString("userId");
    }

    /**
     * Runs the main looper (clock at real pace) until what gives a non-null value other than false;
     * fails after 10 s.
     */
    public static <T> T waitFor(Supplier<T> what) {
        // Both null and Boolean.FALSE mean "not yet"; any other value, true or an Intent for
        // example, ends the wait and is returned, so waitFor(crop::isFinishing) returns
        // Boolean.TRUE.
        T v = run(what, 10000);
        assertTrue("timed out waiting", v != null && !Boolean.FALSE.equals(v));
        return v;
    }

    /** Runs the main looper for ms of real time, its clock moving along. */
    public static void run(long ms) {
        run(() -> null, ms);
    }

    /**
     * Each turn advances the looper clock by the real milliseconds since the previous turn, then
     * sleeps 20 ms, so a 1000 ms run moves the clock about 1000 ms in steps of roughly 20. The
     * first turn idles 0 ms and runs only tasks already due. On timeout the last value, null or
     * false, is returned.
     */
    private static <T> T run(Supplier<T> what, long ms) {
        long start = System.currentTimeMillis();
        long last = start;
        while (true) {
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
            frame();
            T v = what.get();
            // && binds tighter than ||, so this reads "a value is ready, or the time is used up";
            // the value is checked first, so one that becomes ready on the last turn is still
            // returned.
            if (v != null && !Boolean.FALSE.equals(v) || now - start >= ms) {
                return v;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Lets every window's scrolling views move on, as drawing a frame does (View.computeScroll). */
    private static void frame() {
        // Calls computeScroll on every visible view of every window, so scrollers such as a
        // refresh layout's pull animation advance.
        for (View w : WindowManagerGlobal.getInstance().getWindowViews()) {
            walk(w, View::computeScroll);
        }
    }

    /** The window's root of an activity or a dialog. */
    public static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    public static View root(Dialog d) {
        return d.getWindow().getDecorView();
    }

    /** The dialog shown last that is still showing, or null. */
    public static Dialog dialog() {
        // The shadow lists dialogs in the order they were shown, dismissed ones included; scanning
        // from the end returns the latest one still showing.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The visible views with the id name under root, in tree order. */
    public static List<View> views(View root, String idName) {
        // An unknown name gives 0, and the id != 0 check then matches nothing, so view() fails
        // naming the id.
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName());
        List<View> out = new ArrayList<>();
        walk(root, v -> {
            if (id != 0 && v.getId() == id) {
                out.add(v);
            }
        });
        return out;
    }

    /** The first visible view with the id name; fails when there is none. */
    public static View view(View root, String idName) {
        List<View> found = views(root, idName);
        assertTrue("no visible view " + idName, !found.isEmpty());
        return found.get(0);
    }

    /** The text of the first visible view with the id, or null while none shows (an empty wrap_content label has no size). */
    public static String label(View root, String idName) {
        List<View> found = views(root, idName);
        // Assumes the found view is a TextView; any other view fails the cast.
        return found.isEmpty() ? null : ((TextView) found.get(0)).getText().toString();
    }

    /** Taps the view like a user: enabled, and not sooner than 600 ms after the last tap. */
    public static void tap(View v) {
        pace();
        click(v);
    }

    /** Taps the first visible view with the id name, found once the pause between taps is over. */
    public static void tap(View root, String idName) {
        pace();
        click(view(root, idName));
    }

    private static void pace() {
        // For example, a tap 200 ms after the last one first runs the looper for 400 ms; the wait
        // goes through run(), so the app keeps progressing meanwhile.
        long gap = lastTap + 600 - System.currentTimeMillis();
        if (gap > 0) {
            run(gap);
        }
    }

    private static void click(View v) {
        // A disabled view fails the test rather than ignoring the click silently.
        assertTrue("not enabled: " + v, v.isEnabled());
        v.performClick();
        lastTap = System.currentTimeMillis();
        // idle() runs what the click posted for the current clock without moving time forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(View root, String idName, String text) {
        assertNotNull(text);
        View v = view(root, idName);
        assertTrue("not a text field: " + idName, v instanceof EditText);
        ((EditText) v).setText(text);
        // Runs work posted in reaction to the new text before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts the window shows, one a line (a field's hint in [] while it is empty, a wheel's entry). */
    public static String text(View root) {
        StringBuilder sb = new StringBuilder();
        walk(root, v -> {
            if (v instanceof NumberPicker) {
                NumberPicker p = (NumberPicker) v;
                String[] entries = p.getDisplayedValues();
                // Displayed values are indexed from the minimum: a picker with minimum 1 and value
                // 3 shows entries[2]. Without displayed values, the number itself is listed.
                sb.append(entries != null ? entries[p.getValue() - p.getMinValue()] : String.valueOf(p.getValue())).append('\n');
            } else if (v instanceof TextView && !(v.getParent() instanceof NumberPicker)) {
                TextView t = (TextView) v;
                // The hint in brackets replaces the text only when the text is empty and a hint
                // exists; lines that are blank after trimming are dropped.
                String s = t.getText().length() > 0 || t.getHint() == null ? t.getText().toString()
                        : "[" + t.getHint() + "]";
                if (!s.trim().isEmpty()) {
                    sb.append(s.trim()).append('\n');
                }
            }
        });
        return sb.toString();
    }

    public static String text(Activity a) {
        return text(root(a));
    }

    public static String text(Dialog d) {
        return text(root(d));
    }

    /**
     * Picks a picture in the album from the ChoosePicDialog showing (storage allowed) and crops it
     * on the crop library's screen; host gets both results. Returns the cropped file.
     */
    public static File pickPicture(Activity host) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // A 600x400 single-colour JPEG in the cache directory serves as the picture handed back
        // from the album.
        File picture = new File(app.getCacheDir(), "album.jpg");
        Bitmap bitmap = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(58, 92, 138));
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Storage is granted first so the album tap goes straight to the picker.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(root(dialog()), "choose_from_album");
        ShadowActivity.IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
        // The album tap must start ACTION_PICK for a result; the result then hands back the file's
        // Uri.
        assertTrue(Intent.ACTION_PICK.equals(pick.intent.getAction()));
        shadowOf(host).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The host next starts the crop screen for a result; it is built from that Intent, given
        // 500 ms to load the image, and then its done button is tapped.
        ShadowActivity.IntentForResult asked = shadowOf(host).getNextStartedActivityForResult();
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, asked.intent).setup().get();
        run(500);
        tap(root(crop), "btn_done");
        waitFor(crop::isFinishing);
        Intent cropped = shadowOf(crop).getResultIntent();
        // The crop screen's own result code and Intent go back to the host, which then has
        // received both results.
        shadowOf(host).receiveResult(asked.intent, shadowOf(crop).getResultCode(), cropped);
        return new File(Crop.getOutput(cropped).getPath());
    }

    /** Refuses what the permission screen the app opened last asks, as a user who may be asked again. */
    public static void refusePermissions() {
        Application app = RuntimeEnvironment.getApplication();
        // Takes the next started Intent, which must be the PermissionActivity screen.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertTrue(PermissionActivity.class.getName().equals(intent.getComponent().getClassName()));
        PermissionActivity asking = Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(asking).getLastRequestedPermission();
        for (String p : asked.requestedPermissions) {
            // A rationale of true marks each permission as refused but still askable.
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(p, true);
        }
        int[] refused = new int[asked.requestedPermissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        // The result is delivered directly, all refused, then 300 ms lets the app react.
        asking.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused);
        run(300);
    }

    /**
     * What a user taps to pick the visible text: the first visible TextView showing exactly it,
     * climbed up to the first view that takes taps (a list row, a tab, a chip).
     */
    public static View tappable(View root, String text) {
        View[] found = new View[1];
        // found[0] keeps the first match: once set, the expression returns it unchanged; the match
        // is on the exact text.
        walk(root, v -> found[0] = found[0] == null && v instanceof TextView
                && ((TextView) v).getText().toString().equals(text) ? v : found[0]);
        assertTrue("not shown: " + text, found[0] != null);
        View v = found[0];
        // Climbs until a clickable view or the top of the tree; with no clickable ancestor, the
        // topmost view is returned.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Visits the views a user can see: visible, and (once laid out) not clipped off the window. */
    public static void walk(View v, java.util.function.Consumer<View> visit) {
        // A view that is not VISIBLE, or one laid out with no part on screen, is skipped with its
        // whole subtree; views not yet laid out are still visited, since their on-screen area is
        // not known.
        if (v.getVisibility() != View.VISIBLE || v.isLaidOut() && !v.getGlobalVisibleRect(new Rect())) {
            return;
        }
        visit.accept(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                walk(g.getChildAt(i), visit);
            }
        }
    }
}
