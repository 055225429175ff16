/*
 * Builds a bottom input sheet in code and reports sends and dismissals to one listener. The
 * constructor lays out the EditText and a bar holding the counter and send. It applies the default
 * limit through setMaxNum and keeps the counter current with a TextWatcher. The window is
 * stretched to full width at the bottom, with the keyboard shown and the content resized above it.
 * The setters change hint, limit and text at any time, and the counter follows each change.
 */
package net.obdevel.qingdu.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.obdevel.qingdu.R;

/**
 * Bottom input sheet for a comment, a reply or a report: the text, a counter "n/max" and send.
 * Send hands the trimmed text to the listener, which checks it and dismisses the dialog; every
 * dismissal calls afterDismiss.
 */
public class CommentDialog extends Dialog {

    private final EditText commentDetailCommentContent;
    private final TextView commentDetailLeave;
    /**
     * Used by both the length filter and the counter, so it must change through setMaxNum to keep
     * them in step.
     */
    private int maxNum = 500;
    private OnClickBottomListener onClickBottomListener;

    public CommentDialog(Activity activity) {
        super(activity, R.style.inputDialog);
        float dp = activity.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * dp);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);

        commentDetailCommentContent = new EditText(activity);
        commentDetailCommentContent.setId(R.id.comment_detail_comment_content);
        commentDetailCommentContent.setGravity(Gravity.TOP | Gravity.START);
        commentDetailCommentContent.setMinLines(3);
        commentDetailCommentContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        commentDetailCommentContent.setHint("请输入评论内容");
        root.addView(commentDetailCommentContent, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        commentDetailLeave = new TextView(activity);
        commentDetailLeave.setId(R.id.comment_detail_leave);
        commentDetailLeave.setTextColor(Color.GRAY);
        commentDetailLeave.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // Width 0 with weight 1 lets the counter take all free space and pushes send to the right
        // end.
        bar.addView(commentDetailLeave, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        TextView send = new TextView(activity);
        send.setId(R.id.comment_detail_send);
        send.setText("发送");
        send.setTextColor(Color.parseColor("#3A5C8A"));
        send.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        send.setPadding(pad / 2, pad / 2, pad / 2, pad / 2);
        bar.addView(send);
        root.addView(bar);
        setContentView(root);

        // Runs before the watcher is added and calls showCount directly, so the counter already
        // reads 0/500 when the sheet first shows.
        setMaxNum(maxNum);
        commentDetailCommentContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showCount();
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    // The text stays in the field after send; clearing it is left to the caller
                    // through setContent or getCommentDetailCommentContent.
                    onClickBottomListener.onSendClick(commentDetailCommentContent.getText().toString().trim());
                }
            }
        });

        // Cancelling goes through dismiss, so an outside tap also reaches afterDismiss.
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            // Removes the default decor padding so the white panel reaches both screen edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
            // the keyboard opens with the sheet
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    private void showCount() {
        // With 12 characters typed and maxNum 500 this shows "12/500".
        commentDetailLeave.setText(commentDetailCommentContent.length() + "/" + maxNum);
    }

    @Override
    public void show() {
        super.show();
        // Focus is requested once the window is shown, so the visible-keyboard mode opens the
        // keyboard on this field.
        commentDetailCommentContent.requestFocus();
    }

    @Override
    public void dismiss() {
        // afterDismiss runs after super.dismiss on every call, so a second dismiss call fires it a
        // second time.
        super.dismiss();
        if (onClickBottomListener != null) {
            onClickBottomListener.afterDismiss();
        }
    }

    /**
     * Text changed through the returned field still updates the counter, because the watcher sits
     * on the field itself.
     */
    public EditText getCommentDetailCommentContent() {
        return commentDetailCommentContent;
    }

    public void setHint(String hint) {
        commentDetailCommentContent.setHint(hint);
    }

    /** At most maxNum characters can be typed. */
    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
        // Replaces all input filters with one LengthFilter; lowering the limit does not cut text
        // already in the field, so the counter can read, for example, 520/300.
        commentDetailCommentContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxNum)});
        showCount();
    }

    public void setContent(String content) {
        // setText passes through the length filter, so longer content is cut to maxNum, and the
        // watcher updates the counter.
        commentDetailCommentContent.setText(content);
    }

    public interface OnClickBottomListener {
        /** The trimmed text, possibly empty, when send is tapped. */
        void onSendClick(String content);

        void afterDismiss();
    }

    public CommentDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }
}
