/*
 * A centred dialog with a title and confirm and cancel buttons that passes button taps to a
 * listener. The layout is inflated and the fields are bound in onCreate, which runs on the first
 * show(), so setTitle needs show() to have run first. A button tap only calls the listener, and
 * the dialog stays open unless the listener dismisses it.
 */
package net.obdevel.qingdu.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.obdevel.qingdu.R;

/**
 * description:居中显示的确认、取消dialog
 */
public class ChooseCenterDialog extends Dialog {

    @BindView(R.id.choose_center_title)
    TextView chooseCenterTitle;
    @BindView(R.id.choose_center_confirm)
    TextView chooseCenterConfirm;
    @BindView(R.id.choose_center_cancel)
    TextView chooseCenterCancel;

    public ChooseCenterDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_center_layout);
        ButterKnife.bind(this);
        // Outside taps do not close the dialog; the buttons close it only through the listener.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        initEvent();
    }

    /**
     * With no listener set, both buttons do nothing.
     */
    private void initEvent() {
        chooseCenterConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onChooseConfirmClick();
                }
            }
        });
        chooseCenterCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onChooseCancelClick();
                }
            }
        });
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        // This overloads rather than overrides Dialog.setTitle(CharSequence). A String argument
        // selects it, and it writes to the bound title view, which is null before onCreate.
        chooseCenterTitle.setText(title);
    }

    @Override
    public void show() {
        super.show();
    }


    public interface OnClickBottomListener {
        void onChooseConfirmClick();

        void onChooseCancelClick();

    }

    /**
     * A public field, so it can be set directly or through the chaining setter.
     */
    public OnClickBottomListener onClickBottomListener;

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public ChooseCenterDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }
}
