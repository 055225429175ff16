/*
 * Bottom-anchored input dialog where the user types a short label and picks its text color from a
 * horizontal row of color swatches. onCreate inflates the layout, binds the views through
 * ButterKnife, fills the color list and wires up the swatch adapter, the character counter and the
 * send button. The chosen hex string is kept in chooseColor and applied to the EditText's text
 * color on each pick. Tapping send passes the trimmed text and that color to the registered
 * OnClickBottomListener. setContent and setHint touch bound views, so they need onCreate to have
 * run, which Dialog does on the first show() or create().
 */
package net.obdevel.qingdu.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.base.BasicAdapter;
import net.obdevel.qingdu.ui.adapter.ChooseColorAdapter;
import net.obdevel.qingdu.util.DensityUtil;

public class LabelDialog extends Dialog {

    @BindView(R.id.comment_detail_comment_content)
    EditText commentDetailCommentContent;
    @BindView(R.id.comment_detail_leave)
    TextView commentDetailLeave;
    @BindView(R.id.comment_detail_send)
    TextView commentDetailSend;
    @BindView(R.id.color_list)
    RecyclerView colorList;
    private Activity activity;
    /**
     * Hex color strings shown as swatches; a position here matches the adapter's selected index.
     */
    private List<String> list = new ArrayList<>();


    /**
     * Hex string handed to onSendClick; it starts as the first list entry and follows each swatch
     * tap.
     */
    private String chooseColor;
    private ChooseColorAdapter chooseColorAdapter;

    public LabelDialog(Activity activity) {
        super(activity, R.style.inputDialog);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.include_label_layout);
        ButterKnife.bind(this);
        // onCreate appends four defaults after anything already put in through setList. Index 0 is
        // then preselected, so chooseColor, the adapter's selection and the text color all start
        // on the same entry.
        list.add("#3A8A80");
        list.add("#8A663A");
        list.add("#8A3A3A");
        list.add("#3A5C8A");
        chooseColor = list.get(0);
        chooseColorAdapter = new ChooseColorAdapter(activity, list);
        chooseColorAdapter.setSelectedIndex(0);

        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        colorList.setLayoutManager(manager);
        // Puts a white 5dp divider between the swatches; DensityUtil converts the dp value to
        // pixels for this screen.
        colorList.addItemDecoration(new RecycleViewDivider(activity,
                LinearLayoutManager.VERTICAL, DensityUtil.dpToPx(activity, 5), activity.getResources().getColor(R.color.white)));
        colorList.setAdapter(chooseColorAdapter);

        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);

        if (null != window) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            //获得window窗口的属性
            WindowManager.LayoutParams lp = window.getAttributes();
            //设置窗口宽度为充满全屏
            if (null != lp) {
                // Full width and content height at the bottom of the screen give the dialog a
                // sheet-like look above the keyboard.
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.gravity = Gravity.BOTTOM;
                //将设置好的属性set回去
                window.setAttributes(lp);
            }
        }
        initEvent();

        // Reads the color back through the adapter's selected index, so the text color matches
        // whichever swatch is highlighted.
        commentDetailCommentContent.setTextColor(Color.parseColor(list.get(chooseColorAdapter.getSelectedIndex())));
        chooseColorAdapter.setOnItemClick(new BasicAdapter.OnItemClickListener() {
            @Override
            public void onClickListener(View v, int position) {
                chooseColorAdapter.setSelectedIndex(position);
                // Redraws every swatch so the previously selected one loses its highlight, not
                // only the tapped one.
                chooseColorAdapter.notifyDataSetChanged();
                chooseColor = list.get(position);
                commentDetailCommentContent.setTextColor(Color.parseColor(list.get(position)));
            }
        });
        commentDetailCommentContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter shows the current length out of 10: for 3 characters, a is 7 and 10
                // - 7 gives "3/10".
                if (editable.length() > 0) {
                    int a = 10 - editable.length();
                    commentDetailLeave.setText((10 - a + "/10"));
                } else {
                    commentDetailLeave.setText("0/10");
                }
            }
        });
        // Focusing the field and asking for a visible soft input state opens the keyboard as soon
        // as the dialog appears.
        commentDetailCommentContent.requestFocus();
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);


    }

    private void initEvent() {
        commentDetailSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, the send tap does nothing and the dialog stays
                // open.
                if (onClickBottomListener != null) {
                    onClickBottomListener.onSendClick(getContent(), chooseColor);
                }
            }
        });
    }


    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        // The adapter keeps this dialog's list, so the new colors are copied into it.
        List<String> colors = new ArrayList<>(list);
        this.list.clear();
        this.list.addAll(colors);
        if (chooseColorAdapter != null) {
            chooseColorAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void show() {
        super.show();
        commentDetailCommentContent.setFocusable(true);
    }

    /**
     * Leading and trailing spaces are removed, so a field holding only spaces yields an empty
     * string.
     */
    public String getContent() {
        return commentDetailCommentContent.getText().toString().trim();
    }

    public void setContent(String commentContent) {
        commentDetailCommentContent.setText(commentContent);
    }

    public void setHint(String string) {
        commentDetailCommentContent.setHint(string);
    }

    public interface OnClickBottomListener {
        void onSendClick(String content, String color);
    }

    /**
     * Registered through setOnClickBottomListener, and read only when send is tapped.
     */
    public OnClickBottomListener onClickBottomListener;

    /**
     * Returns the dialog so a caller can chain this call with others on the same dialog.
     */
    public LabelDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }


    public void dismiss() {
        super.dismiss();
    }
}
