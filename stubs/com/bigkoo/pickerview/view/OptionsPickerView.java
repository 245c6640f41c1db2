/*
 * Stand-in for com.bigkoo.pickerview.view.OptionsPickerView from Android-PickerView
 * (com.contrarywind:Android-PickerView, 4.1 line; not served by any registry here).
 * Built by OptionsPickerBuilder: a dialog with one NumberPicker column per list given to setNPicker
 * (callers pass (list, null, null), so one column). An item shows its getPickerViewText() if it has
 * that method, otherwise its toString(). Scrolling reports the indexes to the
 * OnOptionsSelectChangeListener; 确定 passes them to the OnOptionsSelectListener.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.lang.reflect.Method;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener onOptionsSelectListener;
    private final OnOptionsSelectChangeListener onOptionsSelectChangeListener;
    private final NumberPicker[] wheels = new NumberPicker[3];

    private final NumberPicker.OnValueChangeListener changeListener = new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            if (onOptionsSelectChangeListener != null) {
                onOptionsSelectChangeListener.onOptionsSelectChanged(index(0), index(1), index(2));
            }
        }
    };

    public OptionsPickerView(Context context, OnOptionsSelectListener onOptionsSelectListener,
                             OnOptionsSelectChangeListener onOptionsSelectChangeListener) {
        super(context, null);
        this.onOptionsSelectListener = onOptionsSelectListener;
        this.onOptionsSelectChangeListener = onOptionsSelectChangeListener;
    }

    /**
     * Shows one column per non-null list, each starting at its first item. The lists are
     * List<? extends T> so that UpdatePlanActivity's OptionsPickerView<Any> takes its ArrayList<String>.
     */
    public void setNPicker(List<? extends T> options1Items, List<? extends T> options2Items,
                           List<? extends T> options3Items) {
        wheelsLayout.removeAllViews();
        List<?>[] columns = {options1Items, options2Items, options3Items};
        for (int i = 0; i < 3; i++) {
            wheels[i] = null;
            if (columns[i] != null) {
                wheels[i] = newWheel(texts(columns[i]), 0);
                wheels[i].setOnValueChangedListener(changeListener);
            }
        }
    }

    @Override
    protected void onSubmit(View submitButton) {
        if (onOptionsSelectListener != null) {
            onOptionsSelectListener.onOptionsSelect(index(0), index(1), index(2), submitButton);
        }
    }

    private int index(int column) {
        return wheels[column] != null ? wheels[column].getValue() : 0;
    }

    private static String[] texts(List<?> items) {
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = itemText(items.get(i));
        }
        return texts;
    }

    private static String itemText(Object item) {
        if (item == null) {
            return "";
        }
        try {
            // This calls any public getPickerViewText(), whereas the library uses it only for
            // items that implement its IPickerViewData interface.
            Method method = item.getClass().getMethod("getPickerViewText");
            return String.valueOf(method.invoke(item));
        } catch (Exception e) {
            // No usable getPickerViewText(): show the item itself.
            return item.toString();
        }
    }
}
