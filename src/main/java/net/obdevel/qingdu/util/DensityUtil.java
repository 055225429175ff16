/*
 * Converts dp to whole pixels by multiplying by the display density and adding 0.5 before
 * truncating, so 3 dp at density 1.5 gives 4.5 + 0.5, stored as 5.
 */
package net.obdevel.qingdu.util;

import android.content.Context;

/**
 * dp to px, rounded.
 */
public class DensityUtil {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
