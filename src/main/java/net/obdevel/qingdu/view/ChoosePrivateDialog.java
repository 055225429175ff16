/*
 * Builds a fixed consent layout in code and forwards each of its four taps to one listener. The
 * constructor creates a white vertical panel 300 dp wide with a title, the explanatory text, a row
 * of two agreement links, and a row of disagree and agree buttons that share the width equally.
 * Every click checks for a listener first, so taps before setOnClickBottomListener are ignored.
 */
package net.obdevel.qingdu.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.obdevel.qingdu.R;

/**
 * Consent dialog of the first launch: the two agreements as links, agree and disagree. It cannot
 * be cancelled (back key, outside tap), and its buttons do not dismiss it; the listener does.
 */
public class ChoosePrivateDialog extends Dialog {

    /**
     * Read at tap time, so it can be set or replaced after construction.
     */
    private OnClickBottomListener onClickBottomListener;

    public ChoosePrivateDialog(Activity activity) {
        super(activity, R.style.CustomDialog);
        // Sizes are scaled by density and truncated; at density 3 the padding is 60 px and the
        // panel 900 px wide.
        float dp = activity.getResources().getDisplayMetrics().density;
        int pad = (int) (20 * dp);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // The bottom padding is 0; the 48 dp button row ends the panel.
        root.setPadding(pad, pad, pad, 0);

        TextView title = text(activity, "用户协议和隐私协议", "#333333", 17);
        title.setGravity(Gravity.CENTER);
        root.addView(title);
        TextView body = text(activity, "感谢使用！请在使用前仔细阅读《用户协议》和《隐私协议》，"
                + "了解我们如何收集、使用和保护您的信息。点击“同意”即表示您已阅读并同意上述协议。", "#666666", 14);
        body.setPadding(0, pad / 2, 0, pad / 2);
        root.addView(body);

        LinearLayout links = new LinearLayout(activity);
        links.setGravity(Gravity.CENTER);
        // Each view gets an id from R.id, so findViewById on the dialog can reach it.
        links.addView(button(activity, R.id.choose_private_service, "《用户协议》", "#3A5C8A", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onChooseServiceClick();
                }
            }
        }));
        links.addView(button(activity, R.id.choose_private_private, "《隐私协议》", "#3A5C8A", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onChoosePrivateClick();
                }
            }
        }));
        root.addView(links);

        LinearLayout buttons = new LinearLayout(activity);
        buttons.addView(button(activity, R.id.choose_private_cancel, "不同意", "#999999", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onChooseCancelClick();
                }
            }
        }), new LinearLayout.LayoutParams(0, (int) (48 * dp), 1));
        buttons.addView(button(activity, R.id.choose_private_confirm, "同意", "#3A5C8A", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onChooseConfirmClick();
                }
            }
        }), new LinearLayout.LayoutParams(0, (int) (48 * dp), 1));
        root.addView(buttons);

        setContentView(root, new ViewGroup.LayoutParams((int) (300 * dp), ViewGroup.LayoutParams.WRAP_CONTENT));
        // Together these stop the back key and outside taps from closing the dialog, so it ends
        // only when the listener calls dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().setGravity(Gravity.CENTER);
    }

    private static TextView text(Activity activity, String text, String color, int sp) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(Color.parseColor(color));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return view;
    }

    /**
     * Builds a clickable, centred 15 sp text with 8 dp padding on every side; the links and the
     * bottom buttons all use it.
     */
    private static TextView button(Activity activity, int id, String text, String color, View.OnClickListener click) {
        TextView view = text(activity, text, color, 15);
        view.setId(id);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (8 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setOnClickListener(click);
        return view;
    }

    /**
     * Confirm and cancel come from the bottom row, service and private from the two links; none of
     * them is called while no listener is set.
     */
    public interface OnClickBottomListener {
        void onChooseConfirmClick();

        void onChooseCancelClick();

        void onChooseServiceClick();

        void onChoosePrivateClick();
    }

    /**
     * Returns this for chaining, as in new
     * ChoosePrivateDialog(a).setOnClickBottomListener(l).show().
     */
    public ChoosePrivateDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }
}
