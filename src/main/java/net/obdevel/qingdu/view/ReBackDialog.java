/*
 * Shows a three-row bottom sheet by reusing the picture-choice layout and retitling its two option
 * rows. Views are looked up in onCreate, which runs on first show, so the rows exist only after
 * show. Each tap is forwarded to the listener if one is set. The sheet stays open until the
 * listener or an outside tap closes it.
 */
package net.obdevel.qingdu.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import net.obdevel.qingdu.R;

/**
 * Feedback sheet at the bottom: join the QQ group, copy the feedback address, cancel. The options
 * do not dismiss the dialog themselves; the listener does.
 */
public class ReBackDialog extends Dialog {

    /**
     * Read at tap time, so it may be set before or after show.
     */
    private OnClickBottomListener onClickBottomListener;

    public ReBackDialog(Activity activity) {
        super(activity, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the sheet of ChoosePicDialog: two options and cancel
        setContentView(R.layout.dialog_choose_pic_layout);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // 20 px raw, not scaled by density; at density 3 that is about 6.7 dp on each side.
        window.getDecorView().setPadding(20, 0, 20, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        // The layout's choose_from_album row is relabelled as the QQ option and choose_from_camera
        // as the mail option, so their order follows the layout.
        TextView qq = findViewById(R.id.choose_from_album);
        qq.setText("加入QQ群反馈");
        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    // Nothing is copied or opened here; the listener only learns which row was
                    // tapped.
                    onClickBottomListener.onCopyQQClick();
                }
            }
        });
        TextView mail = findViewById(R.id.choose_from_camera);
        mail.setText("复制反馈邮箱");
        mail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onCopyMailClick();
                }
            }
        });
        // The cancel row keeps the text the layout gives it.
        findViewById(R.id.choose_pic_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onChooseCancelClick();
                }
            }
        });
    }

    /**
     * One method per row; since the sheet stays open, each may fire more than once.
     */
    public interface OnClickBottomListener {
        void onCopyQQClick();

        void onCopyMailClick();

        void onChooseCancelClick();
    }

    /**
     * Returns this for chaining.
     */
    public ReBackDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }
}
