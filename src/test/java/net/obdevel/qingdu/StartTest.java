/*
 * Drives the app's start-up through Robolectric: the splash screen's consent dialog, the guide
 * pages, a later launch that goes straight to MainActivity, and Main's tab switching, re-tap
 * refresh and double-Back exit. Each test builds its activity fresh, acts through TestApp's paced
 * taps and real-time waits, then checks the next started Intent recorded by the application shadow
 * or the flags written to the default MMKV store. setUp runs before every test so StubServer is up
 * and AppConfig.apiBaseUrl points at it before any activity sends its config request.
 */
package net.obdevel.qingdu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import com.tencent.mmkv.MMKV;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import net.obdevel.qingdu.ui.BaseFragment;
import net.obdevel.qingdu.ui.activity.GuideActivity;
import net.obdevel.qingdu.ui.activity.MainActivity;
import net.obdevel.qingdu.ui.activity.RuleActivity;
import net.obdevel.qingdu.ui.activity.SplashActivity;
import net.obdevel.qingdu.ui.fragment.DiscoversFragment;
import net.obdevel.qingdu.ui.fragment.PersonalFragment;
import net.obdevel.qingdu.ui.fragment.RecommendFragment;
import net.obdevel.qingdu.ui.fragment.TopicFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The start: consent, guide, later launch, Main's tabs and exit. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        // Runs before any activity is built, because server() also reassigns AppConfig.apiBaseUrl
        // and so replaces an address an earlier test left there, such as the refusing one.
        TestApp.server();
    }

    /**
     * Takes the oldest start not yet read from the application shadow, so successive calls return
     * different Intents and null once all have been consumed.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The class name is compared before building, so a wrong destination fails as a readable name
     * mismatch; setup() takes the activity through create, start and resume.
     */
    private static <T extends Activity> T open(Intent intent, Class<T> expected) {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * True only when the key holds a value: decoding with defaults true and false agrees only if a
     * stored value overrides both. For example, an absent "show_qq" gives true and false, so this
     * returns false.
     */
    private static boolean stored(String key) {
        return MMKV.defaultMMKV().decodeBool(key, true) == MMKV.defaultMMKV().decodeBool(key, false);
    }

    /** The links open the two agreements; confirm fetches the config, stores its flags, opens the guide. */
    @Test
    public void firstLaunchConsentConfirm() {
        // With first_enter not yet stored as false, the splash shows the consent dialog, which
        // TestApp.dialog() finds as the latest dialog still showing.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog d = TestApp.dialog();
        // A link tap leaves the dialog open, so the same d is tapped again for the second link and
        // for confirm.
        TestApp.tap(TestApp.root(d), "choose_private_service");
        RuleActivity rule = open(next(), RuleActivity.class);
        assertEquals("用户协议", ((TextView) TestApp.view(TestApp.root(rule), "choose_rule_title")).getText().toString());
        TestApp.tap(TestApp.root(d), "choose_private_private");
        rule = open(next(), RuleActivity.class);
        assertEquals("隐私协议", ((TextView) TestApp.view(TestApp.root(rule), "choose_rule_title")).getText().toString());
        // Nothing from the config has been stored before consent; show_qq serves as the probe.
        assertFalse(stored("show_qq"));

        TestApp.tap(TestApp.root(d), "choose_private_confirm");
        assertFalse(d.isShowing());
        // The guide starts only after the config answer arrives, so waitFor keeps running the
        // looper until next() returns an Intent.
        open(TestApp.waitFor(StartTest::next), GuideActivity.class);
        assertTrue(splash.isFinishing());
        // the replacement's config disables nothing
        assertTrue(MMKV.defaultMMKV().decodeBool("is_show_pic", false));
        // The defaults here are the opposite of the expected values, so each assertion fails if
        // its key was never written.
        assertFalse(MMKV.defaultMMKV().decodeBool("show_we_chat", true));
        assertFalse(MMKV.defaultMMKV().decodeBool("show_qq", true));
    }

    /** Cancel closes the app and requests nothing. */
    @Test
    public void firstLaunchConsentCancel() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestApp.tap(TestApp.root(TestApp.dialog()), "choose_private_cancel");
        // Gives any delayed finish or start a full second of looper time before the checks below.
        TestApp.run(1000);
        assertTrue(splash.isFinishing());
        assertNull(TestApp.dialog());
        // No Intent at all: cancel opens neither the guide nor any other screen.
        assertNull(next());
        assertFalse(stored("show_qq"));
    }

    /** The guide pages advance with their dots; the last one enters Main, which stores first_enter=false. */
    @Test
    public void guidePagesEnterMain() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        View w = TestApp.root(guide);
        ViewPager pager = (ViewPager) TestApp.view(w, "guide_list");
        ViewGroup dots = (ViewGroup) TestApp.view(w, "guide_indicator");
        // Pages 1 to 3: each image_next tap moves the pager one page, and the dot at that index
        // becomes the selected shape while the other three stay normal. For example, after the
        // second tap page is 2, so dots 0, 1 and 3 use shape_guide_normal.
        for (int page = 1; page < 4; page++) {
            TestApp.tap(w, "image_next");
            assertEquals(page, pager.getCurrentItem());
            for (int i = 0; i < 4; i++) {
                assertEquals(i == page ? R.drawable.shape_guide_selected : R.drawable.shape_guide_normal,
                        shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId());
            }
        }
        // tap() finds only visible views, so this also checks that text_enter shows on the last
        // page.
        TestApp.tap(w, "text_enter");
        assertTrue(guide.isFinishing());
        // first_enter is still unset when the guide finishes; it appears only after MainActivity
        // is built below.
        assertFalse(stored("first_enter"));
        open(next(), MainActivity.class);
        assertFalse(MMKV.defaultMMKV().decodeBool("first_enter", true));
    }

    /**
     * A later launch refreshes the config and opens Main after 3 s; Main asks for the phone state.
     * A splash left with Back within the 3 s opens nothing later.
     */
    @Test
    public void laterLaunchOpensMainAfterThreeSeconds() throws Exception {
        // Storing first_enter as false makes the splash skip the consent dialog, as the next line
        // checks.
        MMKV.defaultMMKV().encode("first_enter", false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(TestApp.dialog());
        // 2900 ms of looper time stays short of the 3 s delay, so nothing has started yet; the
        // further 100 ms reaches exactly 3000 ms and releases the start of MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(next());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        open(next(), MainActivity.class);
        assertTrue(splash.isFinishing());
        // The config refresh finishes after Main opens, so its flags are awaited rather than read
        // at once.
        TestApp.waitFor(() -> stored("show_qq"));
        assertTrue(MMKV.defaultMMKV().decodeBool("is_show_pic", false));

        // The next start is the screen asking for permissions; its class is taken from the Intent,
        // and the activity is built so its shadow records the request.
        Intent ask = TestApp.waitFor(StartTest::next);
        Activity asking = Robolectric.buildActivity(
                Class.forName(ask.getComponent().getClassName()).asSubclass(Activity.class), ask).setup().get();
        assertArrayEquals(new String[] {Manifest.permission.READ_PHONE_STATE},
                shadowOf(asking).getLastRequestedPermission().requestedPermissions);

        // Drains every remaining start, so the final assertNull sees only what the second splash
        // might open.
        while (next() != null) {
            // what Main started
        }
        // A second splash is left with Back and destroyed before its 3 s run out; idling a full
        // 3000 ms afterwards must start nothing.
        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
        left.get().onBackPressed();
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(next());
    }

    /**
     * Hidden fragments stay in the manager, so visibility, not presence, tells which tab is
     * current; returns null when none is visible and fails if two are.
     */
    private static BaseFragment shown(MainActivity main) {
        BaseFragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseFragment && f.isVisible()) {
                assertNull("two tabs shown", shown);
                shown = (BaseFragment) f;
            }
        }
        return shown;
    }

    /** The tabs switch (each fragment made once), a re-tap refreshes, Back twice exits. */
    @Test
    public void mainTabsRefreshAndExit() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View w = TestApp.root(main);
        // Recommend is the tab shown at start.
        assertTrue(shown(main) instanceof RecommendFragment);
        // The sequence ends on topic a second time; the count of 4 below shows that the revisit
        // reused the existing TopicFragment rather than adding a fifth.
        String[] tabs = {"main_btn_topic", "main_btn_discover", "main_btn_personal", "main_btn_recommend", "main_btn_topic"};
        Class<?>[] fragments = {TopicFragment.class, DiscoversFragment.class, PersonalFragment.class,
                RecommendFragment.class, TopicFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            TestApp.tap(w, tabs[i]);
            assertEquals(fragments[i], shown(main).getClass());
        }
        assertEquals(4, main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof BaseFragment).count());

        // Topic was the last tab tapped, so its refresh layout is the visible one found.
        SmartRefreshLayout list = (SmartRefreshLayout) TestApp.view(w, "topic_list_refreshLayout");
        // Lets the first load settle: a second of looper time, then a wait for the layout to
        // return to None before listening.
        TestApp.run(1000);
        TestApp.waitFor(() -> list.getState() == RefreshState.None);
        List<RefreshState> states = new ArrayList<>();
        list.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState old, @NonNull RefreshState now) {
                states.add(now);
            }
        });
        // The first tap on the tab already shown must leave the state list empty over 100 ms; the
        // next tap, at least 600 ms later because of tap's pacing, must carry the list through a
        // refresh up to RefreshFinish.
        TestApp.run(1000);
        TestApp.tap(w, "main_btn_topic");
        TestApp.run(100);
        assertTrue(states.isEmpty());
        TestApp.tap(w, "main_btn_topic");
        TestApp.waitFor(() -> states.contains(RefreshState.RefreshFinish));

        // Back is sent as a down and an up key event. After the first pair Main stays open and
        // shows the toast checked at the end; after the second it finishes.
        for (int i = 0; i < 2; i++) {
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            assertEquals(i == 1, main.isFinishing());
        }
        assertEquals("再按一次返回键退出", ShadowToast.getTextOfLatestToast());
    }
}
