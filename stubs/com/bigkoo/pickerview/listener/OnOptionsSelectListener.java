/*
 * Stand-in for Android-PickerView (com.contrarywind:Android-PickerView, 4.1 line; not served by any registry here).
 * Called when the 确定 button of an OptionsPickerView is tapped, with the chosen index of each column
 * (0 for a column that is not shown) and that button.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
