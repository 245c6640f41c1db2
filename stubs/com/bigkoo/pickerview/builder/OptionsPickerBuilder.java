/*
 * Stand-in for com.bigkoo.pickerview.builder.OptionsPickerBuilder from Android-PickerView
 * (com.contrarywind:Android-PickerView, 4.1 line; not served by any registry here).
 * Collects the listeners and builds an OptionsPickerView; the caller then gives it its lists with
 * setNPicker. setItemVisibleCount describes the library's own wheel; the android.widget.NumberPicker
 * columns used here always show three rows, so it changes nothing.
 */
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {

    private final Context context;
    private final OnOptionsSelectListener onOptionsSelectListener;
    private OnOptionsSelectChangeListener onOptionsSelectChangeListener;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.onOptionsSelectListener = listener;
    }

    public OptionsPickerBuilder setOptionsSelectChangeListener(OnOptionsSelectChangeListener listener) {
        onOptionsSelectChangeListener = listener;
        return this;
    }

    public OptionsPickerBuilder setItemVisibleCount(int count) {
        return this;
    }

    /**
     * Returns the raw type: Java callers keep it in a raw OptionsPickerView field, and Kotlin
     * (UpdatePlanActivity) casts it with `as OptionsPickerView<Any>?`, from which kotlinc 1.7 cannot
     * infer a type argument of a generic build().
     */
    @SuppressWarnings("rawtypes")
    public OptionsPickerView build() {
        return new OptionsPickerView<Object>(context, onOptionsSelectListener, onOptionsSelectChangeListener);
    }
}
