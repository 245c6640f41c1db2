/*
 * Stand-in for com.bigkoo.pickerview.builder.TimePickerBuilder from Android-PickerView
 * (com.contrarywind:Android-PickerView, 4.1 line; not served by any registry here).
 * Collects the settings the app's screens chain and builds a TimePickerView. The pickers here are
 * always shown in a Dialog, so isDialog(false) gives a dialog too. setItemVisibleCount,
 * setLineSpacingMultiplier and isAlphaGradient describe the library's own wheel; the
 * android.widget.NumberPicker columns used here always show three rows, so they change nothing.
 */
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

public class TimePickerBuilder {

    private final Context context;
    private final OnTimeSelectListener onTimeSelectListener;
    private OnTimeSelectChangeListener onTimeSelectChangeListener;
    private View.OnClickListener onCancelClickListener;
    /** year, month, day, hour, minute, second; all shown unless setType says otherwise. */
    private boolean[] type = {true, true, true, true, true, true};

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.onTimeSelectListener = listener;
    }

    public TimePickerBuilder setTimeSelectChangeListener(OnTimeSelectChangeListener listener) {
        onTimeSelectChangeListener = listener;
        return this;
    }

    /** Which of year, month, day, hour, minute and second get a column. */
    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public TimePickerBuilder isDialog(boolean isDialog) {
        return this;
    }

    /** Called when 取消 is tapped. */
    public TimePickerBuilder addOnCancelClickListener(View.OnClickListener listener) {
        onCancelClickListener = listener;
        return this;
    }

    public TimePickerBuilder setItemVisibleCount(int count) {
        return this;
    }

    public TimePickerBuilder setLineSpacingMultiplier(float multiplier) {
        return this;
    }

    public TimePickerBuilder isAlphaGradient(boolean alphaGradient) {
        return this;
    }

    public TimePickerView build() {
        // Without a setType call all six columns are shown here, whereas the library's default
        // shows only year, month and day.
        return new TimePickerView(context, onTimeSelectListener, onTimeSelectChangeListener, type,
                onCancelClickListener);
    }
}
