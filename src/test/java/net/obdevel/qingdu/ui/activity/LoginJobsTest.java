/*
 * Drives the login screens under Robolectric against the test server reached through TestApp,
 * covering the SMS code countdown, phone login and its refusals, QQ sign-in, the redirect from a
 * guarded action while logged out, and a session ended on the server. Each test builds its own
 * activities. setUp calls TestApp.server() before every test, and tearDown resets RxJavaPlugins so
 * that a TestScheduler installed by one test does not leak into the next. Login state is read back
 * from the default MMKV store (userId, user_name, token) and from YQApplication.isLogin. qqLogin
 * is a static helper that other test classes can call.
 */
package net.obdevel.qingdu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import com.tencent.mmkv.MMKV;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.obdevel.qingdu.TestApp;
import net.obdevel.qingdu.YQApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Sms code, phone login, third-party login, guarded actions and expired logins. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @Before
    public void setUp() {
        // Runs before every test in this class; only its side effect matters here, while the tests
        // later call it again for the returned server object.
        TestApp.server();
    }

    @After
    public void tearDown() {
        // Drops the computation-scheduler handler that smsCodeCountsDown installs. Without this,
        // later tests in the same JVM would keep the frozen TestScheduler, and their timed Rx work
        // would only advance by hand.
        RxJavaPlugins.reset();
    }

    /**
     * Advances the virtual clock, lets the app handle the resulting UI work through
     * TestApp.run(50), then returns the get-code button's label for comparison. With 0 seconds it
     * only flushes pending work. For example, if the label reads "60s", tick(clock, 58, w) returns
     * "2s".
     */
    private static String tick(TestScheduler clock, int seconds, View w) {
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        TestApp.run(50);
        return TestApp.label(w, "login_view_get_code");
    }

    /** An empty number is refused; a code request counts down 60 s and enables the login button; a refused one shows why. */
    @Test
    public void smsCodeCountsDown() {
        TestScheduler clock = new TestScheduler();
        // From here on, any Rx work on the computation scheduler (such as an interval countdown)
        // runs on this clock, so time passes only when the test advances it.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        View w = TestApp.root(Robolectric.buildActivity(LoginActivity.class).setup().get());
        // The login button starts disabled and is only enabled once a code request has come back.
        assertFalse(TestApp.view(w, "login_login_go").isEnabled());
        // No number has been typed, so the refusal is immediate: a toast appears and the button
        // stays enabled because no countdown starts.
        TestApp.tap(w, "login_view_get_code");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(TestApp.view(w, "login_view_get_code").isEnabled());

        TestApp.type(w, "login_phone", "13800000001");
        TestApp.tap(w, "login_view_get_code");
        // The code request is asynchronous, and the login button becoming enabled is the signal
        // that the reply has arrived.
        TestApp.waitFor(() -> TestApp.view(w, "login_login_go").isEnabled());
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // The code the server issued for this number is read straight from the server, so the test
        // never needs to know it.
        assertEquals(6, TestApp.server().smsCode("13800000001").length());
        // the countdown subscribes on a background thread: move its clock once it has
        TestApp.waitFor(() -> tick(clock, 0, w).equals("60s"));
        assertFalse(TestApp.view(w, "login_view_get_code").isEnabled());
        // 60 − 58 leaves 2 seconds; one more tick ends the countdown and the label changes to the
        // retry text.
        assertEquals("2s", tick(clock, 58, w));
        assertEquals("重新获取", tick(clock, 1, w));
        // a number the server refuses: its message, and the countdown runs again
        TestApp.type(w, "login_phone", "12");
        TestApp.tap(w, "login_view_get_code");
        TestApp.waitFor(() -> "查询失败".equals(ShadowToast.getTextOfLatestToast()));
        // The label returns to "60s" even after a refused request, so the countdown starts
        // whatever the server answers.
        TestApp.waitFor(() -> tick(clock, 0, w).equals("60s"));
    }

    /** From the Personal tab, phone and code log in: token and user stored, feeds and the personal page reload. */
    @Test
    public void phoneLogin() {
        // The controller is kept so the activity can be paused and resumed later, which makes the
        // personal page reload.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        View w = TestApp.root(c.get());
        // The feed's refresh layout is captured before navigating away, so its state changes
        // during login can be recorded.
        SmartRefreshLayout feed = (SmartRefreshLayout) TestApp.view(w, "content_recommend_refreshLayout");
        TestApp.tap(w, "main_btn_personal");
        TestApp.tap(w, "login_login");
        // Asserts that the personal tab's login tap started LoginActivity, and returns it already
        // set up.
        LoginActivity login = AccountJobsTest.open(LoginActivity.class);
        View l = TestApp.root(login);
        TestApp.type(l, "login_phone", "13800000002");
        TestApp.tap(l, "login_view_get_code");
        TestApp.waitFor(() -> TestApp.view(l, "login_login_go").isEnabled());
        // Fills in the real code the server issued for this number.
        TestApp.type(l, "login_code", TestApp.server().smsCode("13800000002"));
        List<RefreshState> states = new ArrayList<>();
        // The listener is attached only after the form is filled, so the recorded states come from
        // the login and not from the feed's first load.
        feed.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onStateChanged(RefreshLayout layout, RefreshState old, RefreshState now) {
                states.add(now);
            }
        });
        TestApp.tap(l, "login_login_go");
        // The activity finishes once login succeeds.
        TestApp.waitFor(login::isFinishing);
        // the login makes the feed reload
        TestApp.waitFor(() -> states.contains(RefreshState.Refreshing));

        String uid = TestApp.server().userByPhone("13800000002").get("id").getAsString();
        assertEquals(uid, MMKV.defaultMMKV().decodeString("userId"));
        // The expected default name ends in 0002, the last four digits of the phone number used.
        assertEquals("读者0002", MMKV.defaultMMKV().decodeString("user_name"));
        assertFalse(MMKV.defaultMMKV().decodeString("token").isEmpty());
        assertTrue(YQApplication.isLogin);
        // Pausing and resuming the main activity is what lets the personal page pick up the new
        // user's nickname.
        c.pause().resume();
        TestApp.waitFor(() -> ((TextView) TestApp.view(w, "personal_nick_name_show")).getText().toString().equals("读者0002"));
    }

    /** An empty number or code is refused, a wrong code fails. */
    @Test
    public void phoneLoginRefused() {
        View w = TestApp.root(Robolectric.buildActivity(LoginActivity.class).setup().get());
        TestApp.type(w, "login_phone", "13800000003");
        TestApp.tap(w, "login_view_get_code");
        TestApp.waitFor(() -> TestApp.view(w, "login_login_go").isEnabled());
        // With a code requested but none typed, the refusal toast is checked at once; no wait is
        // needed.
        TestApp.tap(w, "login_login_go");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // Picks a code certain to differ from the real one: "111111" if the server's code happens
        // to be "000000", otherwise "000000".
        TestApp.type(w, "login_code", "000000".equals(TestApp.server().smsCode("13800000003")) ? "111111" : "000000");
        TestApp.tap(w, "login_login_go");
        TestApp.waitFor(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(YQApplication.isLogin);
        // A number that is only a space counts as empty and gets the same refusal as no number.
        TestApp.type(w, "login_phone", " ");
        TestApp.tap(w, "login_login_go");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
    }

    /** Logs in through the QQ sign-in of LoginActivity; returns the stored user id. */
    static String qqLogin() {
        // Needed because this static helper is called from other test classes, where this class's
        // setUp does not run.
        TestApp.server();
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // QQ sign-in completes here with no further input, and the activity finishes when it does.
        TestApp.tap(TestApp.root(a), "login_type_qq");
        TestApp.waitFor(a::isFinishing);
        return MMKV.defaultMMKV().decodeString("userId");
    }

    /** QQ sign-in logs in through the server's oauth login and hands back name and id. */
    @Test
    public void thirdPartyLogin() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestApp.tap(TestApp.root(a), "login_type_qq");
        TestApp.waitFor(a::isFinishing);
        String uid = MMKV.defaultMMKV().decodeString("userId");
        JsonObject user = TestApp.server().user(uid);
        // The account the sign-in produced is marked on the server as bound to QQ.
        assertTrue(user.get("isBindQQ").getAsBoolean());
        assertTrue(YQApplication.isLogin);
        // The result intent handed back to LoginActivity's caller carries the nickname under
        // "nick_name".
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(user.get("nickname").getAsString(), result.getStringExtra("nick_name"));
        assertEquals(user.get("nickname").getAsString(), MMKV.defaultMMKV().decodeString("user_name"));
    }

    /** A guarded action while logged out opens login instead of running. */
    @Test
    public void guardedActionOpensLogin() {
        View w = TestApp.root(Robolectric.buildActivity(MainActivity.class).setup().get());
        TestApp.tap(w, "main_btn_publish");
        // Fails unless the tap started LoginActivity.
        AccountJobsTest.open(LoginActivity.class);
        // No started intent targets PublishChooseActivity, so the guarded action itself did not
        // run.
        assertNull(AccountJobsTest.next(i -> i.getComponent() != null
                && i.getComponent().getClassName().endsWith("PublishChooseActivity")));
    }

    /** A reply that the login has ended (50007) clears it and opens login. */
    @Test
    public void endedLoginClearsIt() throws Exception {
        TestApp.login("13800000004");
        // the session ends on the server (as a logout elsewhere does)
        HttpURLConnection end = (HttpURLConnection) new URL(TestApp.server().baseUrl() + "v1/logout").openConnection();
        end.setRequestProperty("Authorization", "Bearer " + MMKV.defaultMMKV().decodeString("token"));
        // A 200 confirms the server accepted the logout for this token.
        assertEquals(200, end.getResponseCode());
        Intent i = new Intent(RuntimeEnvironment.getApplication(), EditPersonalInfoActivity.class).putExtra("type", 0);
        // Saving an edit on this screen sends a request with the ended token, and the reply is
        // what triggers the toast below.
        View w = TestApp.root(Robolectric.buildActivity(EditPersonalInfoActivity.class, i).setup().get());
        TestApp.type(w, "edit_personal_manager_content", "新昵称");
        TestApp.tap(w, "edit_personal_manager_finish");
        TestApp.waitFor(() -> "登录失效，请重新登录！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(YQApplication.isLogin);
        // The token is removed from MMKV entirely, not just emptied.
        assertNull(MMKV.defaultMMKV().decodeString("token"));
        AccountJobsTest.open(LoginActivity.class);
    }
}
