// Stand-in for the picker library's scroll callback (the library is not served by any registry).
package com.picker.lib.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {

    void onTimeSelectChanged(Date date);
}
