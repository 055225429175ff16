/*
 * A bottom-anchored, full-width dialog that offers album, camera and cancel choices and passes
 * each tap to a listener. onCreate inflates and binds the views, then sizes the window, so
 * setTitle and setDismissShowPic need show() to have run first. Taps do not dismiss the dialog
 * themselves. setDismissShowPic can hide the album choice, leaving camera and cancel.
 */
package net.obdevel.qingdu.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.obdevel.qingdu.R;

/**
 * description:自定义拍照、选择相册dialog
 */
public class ChoosePicDialog extends Dialog {
   @BindView(R.id.choose_from_album)
    TextView chooseFromAlbum;
   @BindView(R.id.choose_from_camera)
    TextView chooseFromCamera;
   @BindView(R.id.choose_pic_cancel)
    TextView choosePicCancel;
   @BindView(R.id.choose_from_divide)
    View chooseFromDivide;

    public ChoosePicDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_pic_layout);
        ButterKnife.bind(this);
        // Unlike ChooseCenterDialog, a tap outside closes this one.
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // The padding is in raw pixels, not dp, so the side gap looks different across screen
        // densities.
        window.getDecorView().setPadding(20, 0, 20, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full width and content height are applied after gravity, so the dialog spans the screen
        // at the bottom.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        initEvent();
    }

    /**
     * With no listener set, the three choices do nothing.
     */
    private void initEvent() {
        chooseFromAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onChooseAlbumClick();
                }
            }
        });
        chooseFromCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onChooseCameraClick();
                }
            }
        });
        choosePicCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onChooseCancelClick();
                }
            }
        });
    }

    /**
     * 设置相册和拍照两个选项的文字
     */
    public void setTitle(String album, String camera) {
        // Takes two arguments, so it does not replace Dialog.setTitle. It relabels the first two
        // choices.
        chooseFromAlbum.setText(album);
        chooseFromCamera.setText(camera);
    }

    /**
     * A status of 0 hides the album choice and its divider. For example, setDismissShowPic(0)
     * leaves camera and cancel visible, and any other value, such as 1, shows both again.
     */
    public void setDismissShowPic(int status) {
        if (status == 0) {
            // INVISIBLE keeps the divider's space while GONE removes the album row entirely.
            chooseFromDivide.setVisibility(View.INVISIBLE);
            chooseFromAlbum.setVisibility(View.GONE);
        } else {
            chooseFromDivide.setVisibility(View.VISIBLE);
            chooseFromAlbum.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void show() {
        super.show();
    }


    public interface OnClickBottomListener {
        void onChooseAlbumClick();

        void onChooseCameraClick();

        void onChooseCancelClick();

    }

    public OnClickBottomListener onClickBottomListener;

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public ChoosePicDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }
}
