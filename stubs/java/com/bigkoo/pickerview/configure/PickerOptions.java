// Stand-in for the picker library's settings holder (the library is not served by any registry): what a builder hands to its picker.
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

public class PickerOptions {

    public final Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    public OnTimeSelectChangeListener timeSelectChangeListener;
    public int cancelColor = 0xFF057DFF;
    public int submitColor = 0xFF057DFF;
    public int titleSize = 18;
    public String titleText = "";
    public int contentTextSize = 18;
    public boolean isDialog;
    /** Which of year, month, day, hour, minute, second the date picker shows. */
    public boolean[] type = {true, true, true, false, false, false};
    /** Labels after year, month, day, hour, minute, second; null shows none. */
    public String[] labels;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
