/*
 * Drives the profile and account screens end to end. Each test logs in against TestApp.server(),
 * reaches PersonalManagerActivity through the main screen's personal tab, taps and types as a user
 * would, and then checks both the labels on screen and the user record the back-end holds.
 * Activities a screen starts are taken from Robolectric's queue of started intents by next and
 * open, then built with setup(). Results go back to the profile screen through receiveResult,
 * which is why openManager must run before edit or upload.
 */
package net.obdevel.qingdu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.Predicate;

import net.obdevel.qingdu.ShadowNumericAddress;
import net.obdevel.qingdu.TestApp;
import net.obdevel.qingdu.YQApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The profile screen and what it edits, binds and ends. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNumericAddress.class)
public class AccountJobsTest {

    /**
     * Set by openManager; edit and upload deliver the results of the screens they open to this
     * activity.
     */
    private PersonalManagerActivity manager;
    /**
     * The id the login returned, used to look up the user's record on the back-end.
     */
    private String uid;

    @Before
    public void setUp() {
        // Called before every test for its effect. CommentJobsTest makes the same call to put the
        // app's API address back after changing AppConfig.apiBaseUrl.
        TestApp.server();
    }

    private static String label(View w, String id) {
        return TestApp.label(scroll(w, id), id);
    }

    /** Scrolls the view with the id into sight, as a user does; returns the root. */
    static View scroll(View root, String id) {
        View v = root.findViewById(root.getResources().getIdentifier(id, "id", root.getContext().getPackageName()));
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        TestApp.run(50);
        return root;
    }

    /** The next activity started (by any screen) that matches, skipping others. */
    static Intent next(Predicate<Intent> which) {
        // Each call drains the application's queue of started intents up to the first match, and
        // the intents passed over are consumed for good. Null means nothing matching has been
        // started yet.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (which.test(i)) {
                return i;
            }
        }
        return null;
    }

    static <T extends Activity> T open(Class<T> c) {
        // Intents without a component, such as an ACTION_PICK, are skipped. The match is by full
        // class name, and setup() takes the built activity through to resumed.
        Intent i = TestApp.waitFor(() -> next(x -> x.getComponent() != null
                && c.getName().equals(x.getComponent().getClassName())));
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /** Logs in (by phone, or by QQ when phone is null), then Main, Personal tab, edit: the profile screen. */
    private View openManager(String phone) {
        // A null phone logs in through LoginJobsTest.qqLogin, which gives an account with no
        // phone, as bindPhone needs. Either way the user id is kept in uid.
        uid = phone == null ? LoginJobsTest.qqLogin() : TestApp.login(phone);
        View w = TestApp.root(Robolectric.buildActivity(MainActivity.class).setup().get());
        TestApp.tap(w, "main_btn_personal");
        // The edit button is tapped only after the personal tab has written "user_info" to MMKV,
        // so the profile screen opens with the user already stored.
        TestApp.waitFor(() -> MMKV.defaultMMKV().decodeString("user_info") != null);
        TestApp.tap(w, "personal_img_edit");
        manager = open(PersonalManagerActivity.class);
        return TestApp.root(manager);
    }

    /** The profile screen shows the user as the server holds it. */
    @Test
    public void profileScreen() {
        View m = openManager("13900000017");
        // The profile loads from the server after the screen opens, so the test waits for the
        // phone label before reading the rest. The middle four digits are masked, so 13900000017
        // becomes 139****0017.
        TestApp.waitFor(() -> label(m, "personal_manager_phone").equals("139****0017"));
        // A new user's nickname is "读者" plus the last four digits of the phone, here 0017.
        assertEquals("读者0017", label(m, "personal_manager_nick_name"));
        assertEquals("男", label(m, "personal_manager_gender"));
        assertEquals("未设置", label(m, "personal_manager_birthday"));
        assertEquals("绑定", label(m, "personal_manager_qq"));
        assertEquals("绑定", label(m, "personal_manager_bind_weChat"));
        assertEquals("绑定", label(m, "personal_manager_weibo"));
    }

    /** Opens the editor from a row, types, taps finish and hands its result back. */
    private EditPersonalInfoActivity edit(View m, String row, String text) {
        TestApp.tap(m, row);
        Intent asked = TestApp.waitFor(() -> next(x -> x.getComponent().getClassName().endsWith("EditPersonalInfoActivity")));
        EditPersonalInfoActivity e = Robolectric.buildActivity(EditPersonalInfoActivity.class, asked).setup().get();
        TestApp.type(TestApp.root(e), "edit_personal_manager_content", text);
        TestApp.tap(TestApp.root(e), "edit_personal_manager_finish");
        // A blank text is refused and the editor stays open. So only for non-blank text does the
        // test wait for the editor to finish and hand its result code and intent to the profile
        // screen.
        if (!text.trim().isEmpty()) {
            TestApp.waitFor(e::isFinishing);
            shadowOf(manager).receiveResult(asked, shadowOf(e).getResultCode(), shadowOf(e).getResultIntent());
        }
        return e;
    }

    /** The nickname is cut at 10 characters, saved and shown; an empty one is refused. */
    @Test
    public void editNickname() {
        View m = openManager("13900000011");
        // Two spaces count as empty: the editor shows "内容不能为空" and, still open, is reused below.
        EditPersonalInfoActivity e = edit(m, "personal_manager_nick_name", "  ");
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("设置昵称", label(TestApp.root(e), "edit_personal_manager_title"));
        // Twelve characters are typed; the field keeps the first ten, and the counter of
        // characters left shows 0.
        TestApp.type(TestApp.root(e), "edit_personal_manager_content", "一二三四五六七八九十百千");
        assertEquals("0", label(TestApp.root(e), "edit_personal_manager_num_leave"));
        assertEquals("一二三四五六七八九十", label(TestApp.root(e), "edit_personal_manager_content"));

        edit(m, "personal_manager_nick_name", "新的昵称");
        assertEquals("新的昵称", label(m, "personal_manager_nick_name"));
        assertEquals("新的昵称", TestApp.server().user(uid).get("nickname").getAsString());
    }

    /** The signature is saved and shown. */
    @Test
    public void editSignature() {
        View m = openManager("13900000012");
        edit(m, "personal_manager_sign", "读书写字");
        assertEquals("读书写字", label(m, "personal_manager_sign"));
        assertEquals("读书写字", TestApp.server().user(uid).get("signature").getAsString());
    }

    private static NumberPicker wheel(Dialog d, int index) {
        // Pickers are collected in the order the tree walk visits them, so index 0 is the dialog's
        // first wheel. In the birthday dialog that is year, followed by month and day.
        List<View> found = new ArrayList<>();
        TestApp.walk(TestApp.root(d), v -> {
            if (v instanceof NumberPicker) {
                found.add(v);
            }
        });
        return (NumberPicker) found.get(index);
    }

    private static void confirm(Dialog d) {
        View[] ok = new View[1];
        // The walk replaces ok[0] with each later TextView reading "确定", so the last one found is
        // tapped. The array lets the lambda write a result that a plain local could not hold.
        TestApp.walk(TestApp.root(d), v -> ok[0] = v instanceof TextView
                && "确定".equals(((TextView) v).getText().toString()) ? v : ok[0]);
        TestApp.tap(ok[0]);
    }

    /** The gender picker sets 女 at once and on the server. */
    @Test
    public void pickGender() {
        View m = openManager("13900000013");
        TestApp.tap(m, "personal_manager_gender");
        Dialog d = TestApp.dialog();
        assertTrue(TestApp.text(d).contains("性别"));
        // Value 1 on the only wheel is 女, and the server stores it as gender 1.
        wheel(d, 0).setValue(1);
        confirm(d);
        assertEquals("女", label(m, "personal_manager_gender"));
        TestApp.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, TestApp.server().user(uid).get("gender").getAsInt());
    }

    /** The birthday picker shows the date and stores its epoch ms. */
    @Test
    public void pickBirthday() {
        View m = openManager("13900000014");
        TestApp.tap(m, "personal_manager_birthday");
        Dialog d = TestApp.dialog();
        wheel(d, 0).setValue(1990);
        // The month wheel counts from 1: value 5 shows as 05 and comes back from the server as
        // Calendar.MAY, whose index is 4.
        wheel(d, 1).setValue(5);
        wheel(d, 2).setValue(17);
        confirm(d);
        assertEquals("1990-05-17", label(m, "personal_manager_birthday"));
        TestApp.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stored epoch milliseconds are read back in the JVM's default time zone; the year,
        // month and day must match what was picked.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(TestApp.server().user(uid).get("birthday").getAsLong());
        assertEquals(1990, c.get(Calendar.YEAR));
        assertEquals(Calendar.MAY, c.get(Calendar.MONTH));
        assertEquals(17, c.get(Calendar.DAY_OF_MONTH));
    }

    /** Picks a picture from the album for the row, crops it in CropImageActivity and waits for the upload. */
    private String upload(View m, String row, String field) throws Exception {
        // Storage permissions are granted before the tap, so the album choice is not held up by a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestApp.tap(m, row);
        TestApp.tap(TestApp.root(TestApp.dialog()), "choose_from_album");
        // The pick intent has no component, so it is matched by its action.
        Intent pick = TestApp.waitFor(() -> next(x -> Intent.ACTION_PICK.equals(x.getAction())));
        // A 400 by 300 PNG in the cache directory serves as the picked photo; its file Uri is
        // returned as the pick result.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(manager).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        Intent cropAsked = TestApp.waitFor(() -> next(x -> x.getComponent() != null
                && x.getComponent().getClassName().endsWith("CropImageActivity")));
        // The crop screen is built from the class name in its intent, so the test needs no
        // compile-time reference to it.
        Activity crop = Robolectric.buildActivity(
                Class.forName(cropAsked.getComponent().getClassName()).asSubclass(Activity.class), cropAsked).setup().get();
        TestApp.run(500);
        TestApp.tap(TestApp.root(crop), "btn_done");
        TestApp.waitFor(crop::isFinishing);
        shadowOf(manager).receiveResult(cropAsked, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        TestApp.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        String url = TestApp.server().user(uid).get(field).getAsString();
        String key = url.substring(url.indexOf('/', "https://".length()) + 1);
        assertTrue(key, key.startsWith("user/" + uid + "/" + field + "-"));
        assertNotNull(TestApp.server().object(key));
        return key;
    }

    /** A cropped album picture goes to the file store and becomes the avatar. */
    @Test
    public void uploadAvatar() throws Exception {
        View m = openManager("13900000015");
        upload(m, "personal_manager_head_relative", "avatar");
    }

    /** The same for the profile background. */
    @Test
    public void uploadBackground() throws Exception {
        View m = openManager("13900000016");
        upload(m, "personal_manager_bg_relative", "background");
    }

    /** A user without a phone binds one with the code sent to it; no number, no code or a wrong code are refused. */
    @Test
    public void bindPhone() {
        // The QQ login leaves the account without a phone, so the row reads "未绑定".
        View m = openManager(null);
        assertEquals("未绑定", label(m, "personal_manager_phone"));
        TestApp.tap(m, "personal_manager_phone");
        BindPhoneActivity bind = open(BindPhoneActivity.class);
        View b = TestApp.root(bind);
        TestApp.tap(b, "change_bind_phone_num_next");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        TestApp.type(b, "change_bind_phone_phone_edit", "13900000005");
        TestApp.tap(b, "change_bind_phone_num_next");

        BindPhoneNextActivity next = open(BindPhoneNextActivity.class);
        View n = TestApp.root(next);
        assertEquals("+86 139****0005", label(n, "bind_phone_next_phone_num"));
        // The code is read from what the back-end recorded as sent to the number.
        String code = TestApp.waitFor(() -> TestApp.server().smsCode("13900000005"));
        TestApp.waitFor(() -> TestApp.view(n, "bind_phone_next_btn").isEnabled());
        TestApp.tap(n, "bind_phone_next_btn");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // Picks a code sure to differ from the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        TestApp.type(n, "bind_phone_next_code", code.equals("000000") ? "111111" : "000000");
        TestApp.tap(n, "bind_phone_next_btn");
        // The refusal comes out as "查询失败", the text ErrorHandlerTest expects for status 50003.
        TestApp.waitFor(() -> "查询失败".equals(ShadowToast.getTextOfLatestToast()));
        TestApp.type(n, "bind_phone_next_code", code);
        TestApp.tap(n, "bind_phone_next_btn");
        TestApp.waitFor(next::isFinishing);
        assertEquals("13900000005", TestApp.server().user(uid).get("telephone").getAsString());
        // Binding starts the profile screen again. That start is consumed here, and the first
        // screen's label must then show the new number masked.
        open(PersonalManagerActivity.class);
        TestApp.waitFor(() -> label(m, "personal_manager_phone").equals("139****0005"));
    }

    /** The bound phone is changed with codes sent to the old and the new number. */
    @Test
    public void changePhone() {
        View m = openManager("13900000006");
        TestApp.waitFor(() -> label(m, "personal_manager_phone").equals("139****0006"));
        TestApp.tap(m, "personal_manager_phone");
        BindPhoneActivity bound = open(BindPhoneActivity.class);
        assertEquals("139****0006", label(TestApp.root(bound), "bind_phone_show"));
        TestApp.tap(TestApp.root(bound), "bind_phone_num_change");

        // Changing takes four screens in turn: a code for the old number, the new number, then a
        // code for the new number.
        BindPhoneNextActivity oldCode = open(BindPhoneNextActivity.class);
        TestApp.type(TestApp.root(oldCode), "bind_phone_next_code",
                TestApp.waitFor(() -> TestApp.server().smsCode("13900000006")));
        TestApp.tap(TestApp.root(oldCode), "bind_phone_next_btn");
        BindPhoneActivity newPhone = open(BindPhoneActivity.class);
        TestApp.type(TestApp.root(newPhone), "change_bind_phone_phone_edit", "13900000066");
        TestApp.tap(TestApp.root(newPhone), "change_bind_phone_num_next");

        BindPhoneNextActivity newCode = open(BindPhoneNextActivity.class);
        TestApp.type(TestApp.root(newCode), "bind_phone_next_code",
                TestApp.waitFor(() -> TestApp.server().smsCode("13900000066")));
        TestApp.tap(TestApp.root(newCode), "bind_phone_next_btn");
        TestApp.waitFor(newCode::isFinishing);
        // The new number belongs to the same account id, so the change moved the phone rather than
        // making a new user.
        assertEquals(uid, TestApp.server().userByPhone("13900000066").get("id").getAsString());
        TestApp.waitFor(() -> label(m, "personal_manager_phone").equals("139****0066"));
    }

    /** Weibo is bound through the sign-in, then unbound. */
    @Test
    public void bindAndUnbindWeibo() {
        View m = openManager("13900000007");
        TestApp.waitFor(() -> label(m, "personal_manager_phone").equals("139****0007"));
        // Tapping the Weibo row binds without a screen for the test to fill in. The label and the
        // server's isBindWeibo flag follow, and a second tap reverses both.
        TestApp.tap(scroll(m, "personal_manager_weibo"), "personal_manager_weibo");
        TestApp.waitFor(() -> label(m, "personal_manager_weibo").equals("已绑定"));
        assertTrue(TestApp.server().user(uid).get("isBindWeibo").getAsBoolean());
        TestApp.tap(scroll(m, "personal_manager_weibo"), "personal_manager_weibo");
        TestApp.waitFor(() -> label(m, "personal_manager_weibo").equals("绑定"));
        assertFalse(TestApp.server().user(uid).get("isBindWeibo").getAsBoolean());
    }

    /** Logout from the settings clears the login; the personal page shows the logged-out panel. */
    @Test
    public void logout() {
        TestApp.login("13900000009");
        // The controller is kept so the main screen can be paused and resumed after logout.
        org.robolectric.android.controller.ActivityController<MainActivity> c =
                Robolectric.buildActivity(MainActivity.class).setup();
        View w = TestApp.root(c.get());
        TestApp.tap(w, "main_btn_personal");
        TestApp.tap(scroll(w, "personal_setting"), "personal_setting");
        SettingActivity s = open(SettingActivity.class);
        TestApp.tap(TestApp.root(s), "setting_login_out");
        Dialog d = TestApp.dialog();
        assertTrue(TestApp.text(d).contains("确定退出登录？"));
        TestApp.tap(TestApp.root(d), "choose_center_confirm");
        TestApp.waitFor(s::isFinishing);
        // The settings screen ends with RESULT_OK, and the login flag and stored token are
        // cleared.
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        assertFalse(YQApplication.isLogin);
        assertNull(MMKV.defaultMMKV().decodeString("token"));
        // After the main screen is paused and resumed, finding the "login_login" view is the check
        // that the logged-out panel shows.
        c.pause().resume();
        TestApp.view(w, "login_login");
    }

    /** Deleting the account removes it on the server and logs out. */
    @Test
    public void deleteAccount() {
        View m = openManager("13900000010");
        TestApp.tap(scroll(m, "setting_log_off"), "setting_log_off");
        Dialog d = TestApp.dialog();
        assertTrue(TestApp.text(d).contains("确定注销账户？"));
        TestApp.tap(TestApp.root(d), "choose_center_confirm");
        TestApp.waitFor(manager::isFinishing);
        // The user is gone both by id and by phone, and the app is logged out with no user id left
        // in MMKV.
        assertNull(TestApp.server().user(uid));
        assertNull(TestApp.server().userByPhone("13900000010"));
        assertFalse(YQApplication.isLogin);
        assertNull(MMKV.defaultMMKV().decodeString("userId"));
    }
}
