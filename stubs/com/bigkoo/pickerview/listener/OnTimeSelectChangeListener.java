/*
 * Stand-in for Android-PickerView (com.contrarywind:Android-PickerView, 4.1 line; not served by any registry here).
 * Called whenever a column of a TimePickerView is scrolled, with the date now shown.
 */
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
