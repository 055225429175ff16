/*
 * Tests the checks woven around PersonalFragment's click handler by tapping the history row on
 * MainActivity's personal tab and reading which activity starts next. Login state comes from
 * YQApplication.isLogin and TestApp.login, which signs in through StubServer. Started Intents are
 * drained before each tap, so only what that tap opens is read.
 */
package net.obdevel.qingdu.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.TestApp;
import net.obdevel.qingdu.YQApplication;
import net.obdevel.qingdu.ui.activity.HistoryActivity;
import net.obdevel.qingdu.ui.activity.LoginActivity;
import net.obdevel.qingdu.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The woven checks on PersonalFragment.onViewClick (@SingleClick @LoginFilter): "浏览历史" opens the
 * login screen when logged out and the history when logged in; a second tap within the
 * @SingleClick interval is dropped, one after it runs.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterAspectTest {

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void clearStarted() {
        // nextStarted() removes what it returns, so this loop empties the queue.
        while (nextStarted() != null) {
            // drop what earlier steps started
        }
    }

    /** MainActivity on its personal tab; returns the "浏览历史" row. */
    private static View historyRow() {
        // A new MainActivity each time, so after login the row belongs to a freshly built
        // fragment.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.tap(TestApp.root(main), "main_btn_personal");
        TestApp.run(300);
        // Drops what building Main started, so only the row's tap is read afterwards.
        clearStarted();
        return main.findViewById(R.id.personal_history);
    }

    @Test
    public void guardedActionNeedsLogin() {
        TestApp.server();
        // The first half relies on starting logged out.
        assertFalse(YQApplication.isLogin);
        TestApp.tap(historyRow());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Exactly one start: the login screen opens instead of the history screen, not alongside
        // it.
        assertNull(nextStarted());

        TestApp.login("13900000077");
        TestApp.tap(historyRow());
        assertEquals(HistoryActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void secondTapWithinIntervalIsDropped() {
        TestApp.login("13900000078");
        View row = historyRow();
        TestApp.tap(row);
        // tap() ran the looper, which re-enables ButterKnife's one-frame debounce: the drop below
        // can only come from @SingleClick
        row.performClick();
        // idle() does not move the clock, so this second click falls inside the @SingleClick
        // interval; a single HistoryActivity start shows that it was dropped.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HistoryActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(nextStarted());

        // tap() first waits until 600 ms after the previous tap, and this tap must open the
        // history screen again.
        TestApp.tap(row);
        assertEquals(HistoryActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
