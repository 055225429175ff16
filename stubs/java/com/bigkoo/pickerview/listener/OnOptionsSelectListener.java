// Stand-in for the picker library's option callback (the library is not served by any registry).
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {

    /** options2 and options3 are 0 for a one-column picker; v is the view given to show(View). */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
