/*
 * Stand-in for Android-PickerView (com.contrarywind:Android-PickerView, 4.1 line; not served by any registry here).
 * Called when the 确定 button of a TimePickerView is tapped, with the chosen date and that button.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
