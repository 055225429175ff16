// Stand-in for the picker library's date picker (the library is not served by any registry): framework NumberPickers for the fields setType asks for.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    private final Calendar start = Calendar.getInstance();
    private final NumberPicker[] wheels = new NumberPicker[6];

    public TimePickerView(PickerOptions options) {
        super(options);
        int[] min = {START_YEAR, 1, 1, 0, 0, 0};
        int[] max = {END_YEAR, 12, start.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59};
        for (int i = 0; i < 6; i++) {
            if (options.type == null || i >= options.type.length || !options.type[i]) {
                continue;
            }
            NumberPicker wheel = addWheel(options.labels == null ? null : options.labels[i]);
            wheel.setMinValue(min[i]);
            wheel.setMaxValue(max[i]);
            wheel.setValue(start.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> onWheelChanged());
            wheels[i] = wheel;
        }
    }

    /** Keeps the day within the chosen month and reports the new date. */
    private void onWheelChanged() {
        if (wheels[2] != null) {
            Calendar month = selected(false);
            month.set(Calendar.DAY_OF_MONTH, 1);
            wheels[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
        if (options.timeSelectChangeListener != null) {
            options.timeSelectChangeListener.onTimeSelectChanged(selected(true).getTime());
        }
    }

    /** The shown fields as chosen; hidden date fields are today's, hidden time fields 0. */
    private Calendar selected(boolean withDay) {
        Calendar c = (Calendar) start.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++) {
            if (i == 2 && !withDay) {
                continue;
            }
            if (wheels[i] != null) {
                c.set(FIELDS[i], wheels[i].getValue() - (i == 1 ? 1 : 0));
            } else if (i >= 3) {
                c.set(FIELDS[i], 0);
            } else if (i == 2) {
                c.set(FIELDS[i], Math.min(start.get(Calendar.DAY_OF_MONTH), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
            }
        }
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    @Override
    protected void onSubmit() {
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(selected(true).getTime(), clickView);
        }
    }
}
