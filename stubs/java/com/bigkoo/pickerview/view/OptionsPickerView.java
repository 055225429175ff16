// Stand-in for the picker library's option picker (the library is not served by any registry): one framework NumberPicker of the given options.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView extends BasePickerView {

    private final NumberPicker wheel;
    private List<String> items = new ArrayList<>();

    public OptionsPickerView(PickerOptions options) {
        super(options);
        wheel = addWheel(null);
        wheel.setWrapSelectorWheel(false);
    }

    /**
     * One column only: the library's setPicker also takes second and third lists for linked
     * columns, which this stub lacks.
     */
    public void setPicker(List<String> optionsItems) {
        items = optionsItems == null ? new ArrayList<>() : new ArrayList<>(optionsItems);
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(items.size() - 1, 0));
        if (!items.isEmpty()) {
            wheel.setDisplayedValues(items.toArray(new String[0]));
        }
        wheel.setValue(0);
    }

    @Override
    protected void onSubmit() {
        if (!items.isEmpty() && options.optionsSelectListener != null) {
            options.optionsSelectListener.onOptionsSelect(wheel.getValue(), 0, 0, clickView);
        }
    }
}
