/*
 * Inflates every layout the R class lists, inside the app theme. A broken resource, or a view that
 * fails to build, fails the test with that layout's name.
 */
package net.obdevel.qingdu.res;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import net.obdevel.qingdu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        // The wrapper applies AppTheme, so theme attributes used in the layouts resolve.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        Field[] layouts = R.layout.class.getFields();
        // The floor of 66 keeps the loop from passing trivially if reflection finds no layouts.
        assertTrue(layouts.length >= 66);
        for (Field layout : layouts) {
            try {
                assertNotNull(inflater.inflate(layout.getInt(null), new FrameLayout(context), true));
            } catch (RuntimeException e) {
                throw new AssertionError("layout " + layout.getName(), e);
            }
        }
    }
}
