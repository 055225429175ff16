/*
 * Adds no behaviour to AppCompatTextView. Its one constructor takes a context and an attribute
 * set, which is the constructor layout inflation uses to create the view.
 */
package net.obdevel.qingdu.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * The signature line of the profile edit screen (bound there, shown hidden; the screen edits the
 * signature through its text field).
 */
public class SignatureView extends AppCompatTextView {

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
