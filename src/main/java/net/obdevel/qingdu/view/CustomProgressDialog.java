/*
 * Keeps at most one loading dialog in static fields, together with the activity that showed it.
 * Starting first stops any previous dialog, then shows a new one only for a live activity.
 * Stopping clears both fields before dismissing, so no reference is left behind even when the
 * dismiss is skipped or fails.
 */
package net.obdevel.qingdu.view;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

import net.obdevel.qingdu.R;

/**
 * The one small loading dialog shown while a request runs. Stop is safe when nothing shows or its
 * activity is gone.
 */
public class CustomProgressDialog {

    private static Dialog dialog;
    /**
     * Kept so stop can skip dismissing a dialog whose activity is already destroyed.
     */
    private static Activity owner;

    private CustomProgressDialog() {
    }

    public static void startSmallProgressDialog(Activity activity) {
        // Stopping first means two starts in a row leave only the second dialog showing.
        stopSmallProgressDialog();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Dialog d = new Dialog(activity, R.style.CustomDialog);
        d.setContentView(new ProgressBar(activity));
        // Outside taps do not close it; the back key still can, and the fields then stay set until
        // the next stop or start.
        d.setCanceledOnTouchOutside(false);
        d.show();
        dialog = d;
        owner = activity;
    }

    public static void stopSmallProgressDialog() {
        Dialog d = dialog;
        Activity a = owner;
        dialog = null;
        owner = null;
        // a is non-null whenever d is, since start sets both together.
        if (d == null || !d.isShowing() || a.isDestroyed()) {
            return;
        }
        try {
            d.dismiss();
        } catch (IllegalArgumentException e) {
            // its window was already removed with the activity
        }
    }
}
