/*
 * Builds a StateLayout by hand with one plain View as its content, then drives it from ERROR
 * through a click on the error view to CONTENT and checks visibility at each step. shownText finds
 * the state view by taking the first visible TextView among the layout's direct children. So the
 * test relies on the error view being such a child.
 */
package net.obdevel.qingdu.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import net.obdevel.qingdu.stateswitch.StateLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The error view of StateLayout shows the caller's text and a tap on it calls the retry listener;
 * the content comes back with CONTENT.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StateLayoutTest {

    private static TextView shownText(StateLayout layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            // The content is a plain View, not a TextView, so it is never taken for the error text
            // even while it is visible.
            if (child.getVisibility() == View.VISIBLE && child instanceof TextView) {
                return (TextView) child;
            }
        }
        return null;
    }

    @Test
    public void retryCallsBack() {
        StateLayout layout = new StateLayout(RuntimeEnvironment.getApplication());
        View content = new View(RuntimeEnvironment.getApplication());
        layout.addView(content);
        // A one-element array, because a lambda can only capture effectively final locals.
        final int[] retries = {0};
        layout.setErrorStateRetryListener(() -> {
            retries[0]++;
            // The listener itself switches to ING, so the GONE check after the click also shows
            // that the layout left ERROR.
            layout.showState(StateLayout.ViewState.ING);
        });

        layout.showState(StateLayout.ViewState.ERROR, "请先登录");
        assertEquals(View.GONE, content.getVisibility());
        TextView error = shownText(layout);
        assertNotNull(error);
        assertEquals("请先登录", error.getText().toString());

        error.performClick();
        assertEquals(1, retries[0]);
        assertEquals(View.GONE, error.getVisibility());

        layout.showState(StateLayout.ViewState.CONTENT);
        assertEquals(View.VISIBLE, content.getVisibility());
        // null means no TextView child is visible, so the error view was hidden again by CONTENT.
        assertEquals(null, shownText(layout));
    }
}
