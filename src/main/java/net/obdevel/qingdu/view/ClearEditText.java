/*
 * Keeps a clear icon in the end compound-drawable slot in step with focus and text, and treats a
 * tap released over it as a clear. A TextWatcher added in the constructor and onFocusChanged both
 * call updateClearIcon. It shows the icon only while the field has focus and non-empty text.
 * onTouchEvent checks that the icon is shown and the touch lies over it before emptying the text.
 */
package net.obdevel.qingdu.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * EditText with a clear icon at its end while it has focus and text; tapping the icon empties the
 * field. Listeners set by callers stay untouched.
 */
public class ClearEditText extends AppCompatEditText {

    /**
     * Mutated, so setting its bounds here does not change the shared system drawable used
     * elsewhere.
     */
    private final Drawable clearIcon;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearIcon = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel).mutate();
        // The icon side is 1.2 times the text size in px; 40 px text gives a 48 px icon.
        int size = (int) (getTextSize() * 1.2f);
        clearIcon.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
        updateClearIcon();
    }

    private void updateClearIcon() {
        // A callback run from the superclass constructor would see clearIcon still unassigned;
        // this check returns early then.
        if (clearIcon == null) {
            return;
        }
        Drawable[] d = getCompoundDrawables();
        Drawable end = hasFocus() && length() > 0 ? clearIcon : null;
        // Index 2 is the right slot of getCompoundDrawables (left, top, right, bottom); comparing
        // first skips setCompoundDrawables and its relayout when nothing changes.
        if (d[2] != end) {
            setCompoundDrawables(d[0], d[1], end, d[3]);
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only x is tested: on a 400 px wide field with 16 px right padding and a 48 px icon, a
        // release at x 336 or more clears the field.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] == clearIcon
                && event.getX() >= getWidth() - getPaddingRight() - clearIcon.getBounds().width()) {
            // setText("") fires afterTextChanged, which hides the icon again; returning true
            // consumes the event.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
