/*
 * Stand-in for Android-PickerView (com.contrarywind:Android-PickerView, 4.1 line; not served by any registry here).
 * Called whenever a column of an OptionsPickerView is scrolled, with the index now shown in each column.
 */
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
