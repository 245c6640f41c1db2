/*
 * Stand-in for com.bigkoo.pickerview.view.TimePickerView from Android-PickerView
 * (com.contrarywind:Android-PickerView, 4.1 line; not served by any registry here).
 * Built by TimePickerBuilder: a dialog with one NumberPicker column for each of year, month, day,
 * hour, minute and second that the builder's boolean[6] type turns on, starting at the current time.
 * Fields without a column keep the current time's value (the day clamped to the chosen month).
 * Scrolling reports the date to the OnTimeSelectChangeListener; 确定 passes it to the OnTimeSelectListener.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimePickerView extends BasePickerView {

    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;
    private static final int YEAR = 0;
    private static final int MONTH = 1;
    private static final int DAY = 2;
    private static final String[] UNITS = {"年", "月", "日", "时", "分", "秒"};

    private final OnTimeSelectListener onTimeSelectListener;
    private final OnTimeSelectChangeListener onTimeSelectChangeListener;
    private final NumberPicker[] wheels = new NumberPicker[6];
    /** year, month (1-12), day, hour, minute, second. */
    private final int[] fields = new int[6];

    public TimePickerView(Context context, OnTimeSelectListener onTimeSelectListener,
                          OnTimeSelectChangeListener onTimeSelectChangeListener, boolean[] type,
                          View.OnClickListener onCancelClickListener) {
        super(context, onCancelClickListener);
        this.onTimeSelectListener = onTimeSelectListener;
        this.onTimeSelectChangeListener = onTimeSelectChangeListener;

        Calendar now = Calendar.getInstance();
        fields[0] = Math.max(START_YEAR, Math.min(END_YEAR, now.get(Calendar.YEAR)));
        fields[1] = now.get(Calendar.MONTH) + 1;
        fields[2] = now.get(Calendar.DAY_OF_MONTH);
        fields[3] = now.get(Calendar.HOUR_OF_DAY);
        fields[4] = now.get(Calendar.MINUTE);
        fields[5] = now.get(Calendar.SECOND);

        NumberPicker.OnValueChangeListener changeListener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                onWheelChanged();
            }
        };
        for (int i = 0; i < 6; i++) {
            boolean shown = type == null || (i < type.length && type[i]);
            if (shown) {
                wheels[i] = newWheel(texts(i), fields[i] - firstValue(i));
                wheels[i].setOnValueChangedListener(changeListener);
            }
        }
    }

    private void onWheelChanged() {
        readWheels();
        int maxDay = daysInMonth();
        if (wheels[DAY] != null && wheels[DAY].getMaxValue() != maxDay - 1) {
            setWheelTexts(wheels[DAY], texts(DAY));
        }
        readWheels();
        if (onTimeSelectChangeListener != null) {
            onTimeSelectChangeListener.onTimeSelectChanged(getDate());
        }
    }

    /** Takes the value of every shown column; the others keep theirs. */
    private void readWheels() {
        for (int i = 0; i < 6; i++) {
            if (wheels[i] != null) {
                fields[i] = firstValue(i) + wheels[i].getValue();
            }
        }
    }

    @Override
    protected void onSubmit(View submitButton) {
        readWheels();
        if (onTimeSelectListener != null) {
            onTimeSelectListener.onTimeSelect(getDate(), submitButton);
        }
    }

    private Date getDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(fields[0], fields[1] - 1, Math.min(fields[2], daysInMonth()), fields[3], fields[4], fields[5]);
        return calendar.getTime();
    }

    private int daysInMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(fields[YEAR], fields[MONTH] - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** The value shown at index 0 of column i. */
    private static int firstValue(int column) {
        if (column == YEAR) {
            return START_YEAR;
        }
        return column == MONTH || column == DAY ? 1 : 0;
    }

    private String[] texts(int column) {
        int last;
        switch (column) {
            case YEAR:
                last = END_YEAR;
                break;
            case MONTH:
                last = 12;
                break;
            case DAY:
                last = daysInMonth();
                break;
            case 3:
                last = 23;
                break;
            default:
                last = 59;
                break;
        }
        int first = firstValue(column);
        String[] texts = new String[last - first + 1];
        for (int i = 0; i < texts.length; i++) {
            int value = first + i;
            texts[i] = (column == YEAR ? String.valueOf(value) : String.format(Locale.US, "%02d", value)) + UNITS[column];
        }
        return texts;
    }
}
