// Stand-in for the picker library's date callback (the library is not served by any registry).
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    /** v is the view given to show(View). */
    void onTimeSelect(Date date, View v);
}
