/*
 * Stand-in for com.donkingliang.labels.LabelsView (donkingliang/LabelsView, 1.6 line; not served by any
 * registry here). Written from the app's callers (IdeaActivity, ContentActivity, ContentManageApter and
 * the waybill/plan/bill screens that use it as a row of tabs): labels laid out as TextViews in rows that
 * wrap, selected by tapping, with selected labels drawn filled.
 *
 * getLabels() returns List<String> (the label texts), because Kotlin callers write `x.labels = ArrayList<String>`.
 * How taps select is chosen in the layout with the plain attribute selectType (no namespace):
 *   SINGLE (default)    one label at most; tapping the selected label deselects it
 *   SINGLE_IRREVOCABLY  one label; tapping the selected label keeps it (for tab rows)
 *   MULTI               each tap toggles that label
 */
package com.donkingliang.labels;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class LabelsView extends ViewGroup {

    private static final int SELECT_SINGLE = 0;
    private static final int SELECT_SINGLE_IRREVOCABLY = 1;
    private static final int SELECT_MULTI = 2;

    private static final int TEXT_COLOR = Color.parseColor("#333333");
    private static final int SELECTED_TEXT_COLOR = Color.WHITE;
    private static final int BACKGROUND_COLOR = Color.parseColor("#F2F2F2");
    private static final int SELECTED_BACKGROUND_COLOR = Color.parseColor("#FFB303");

    private final int selectType;
    private final int wordMargin;
    private final int lineMargin;
    /** The item behind each label, by position. */
    private final List<Object> labelData = new ArrayList<>();
    private OnLabelSelectChangeListener onLabelSelectChangeListener;

    private final View.OnClickListener labelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onLabelClicked((TextView) v);
        }
    };

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The library reads selectType from its own app namespace and defaults to NONE, where taps
        // select nothing. This stub reads the plain attribute with no namespace and defaults to
        // SINGLE.
        String type = attrs != null ? attrs.getAttributeValue(null, "selectType") : null;
        if ("MULTI".equalsIgnoreCase(type)) {
            selectType = SELECT_MULTI;
        } else if ("SINGLE_IRREVOCABLY".equalsIgnoreCase(type)) {
            selectType = SELECT_SINGLE_IRREVOCABLY;
        } else {
            selectType = SELECT_SINGLE;
        }
        // Both margins are fixed at 10dp here, as are the label colors and padding below. The
        // library reads them from layout attributes such as wordMargin and lineMargin.
        wordMargin = dp(10);
        lineMargin = dp(10);
    }

    /** Shows one label per string; the string is also the label's data. */
    public void setLabels(List<String> labels) {
        setLabels(labels, new LabelTextProvider<String>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, String data) {
                return data;
            }
        });
    }

    /** Shows one label per item, with the text the provider gives; clears the selection. */
    public <T> void setLabels(List<T> labels, LabelTextProvider<T> provider) {
        removeAllViews();
        labelData.clear();
        if (labels == null) {
            return;
        }
        for (int i = 0; i < labels.size(); i++) {
            T data = labels.get(i);
            TextView label = newLabel();
            labelData.add(data);
            label.setText(provider.getLabelText(label, i, data));
            addView(label);
        }
    }

    /** The texts of the labels shown, in order. */
    public List<String> getLabels() {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            texts.add(String.valueOf(((TextView) getChildAt(i)).getText()));
        }
        return texts;
    }

    /**
     * Selects exactly these labels (only the first in the single modes), the way taps do: the listener
     * hears of each label that is deselected, then of each that is selected.
     */
    public void setSelects(int... positions) {
        List<View> wanted = new ArrayList<>();
        for (int position : positions) {
            if (position >= 0 && position < getChildCount()) {
                wanted.add(getChildAt(position));
                if (selectType != SELECT_MULTI) {
                    break;
                }
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            TextView label = (TextView) getChildAt(i);
            if (label.isSelected() && !wanted.contains(label)) {
                changeSelect(label, false);
            }
        }
        for (View label : wanted) {
            if (!label.isSelected()) {
                changeSelect((TextView) label, true);
            }
        }
    }

    public void setOnLabelSelectChangeListener(OnLabelSelectChangeListener listener) {
        onLabelSelectChangeListener = listener;
    }

    private void onLabelClicked(TextView label) {
        if (label.isSelected()) {
            if (selectType != SELECT_SINGLE_IRREVOCABLY) {
                changeSelect(label, false);
            }
            return;
        }
        if (selectType != SELECT_MULTI) {
            for (int i = 0; i < getChildCount(); i++) {
                TextView other = (TextView) getChildAt(i);
                if (other != label && other.isSelected()) {
                    changeSelect(other, false);
                }
            }
        }
        changeSelect(label, true);
    }

    private void changeSelect(TextView label, boolean select) {
        label.setSelected(select);
        if (onLabelSelectChangeListener != null) {
            int position = indexOfChild(label);
            onLabelSelectChangeListener.onLabelSelectChange(label, labelData.get(position), select, position);
        }
    }

    private TextView newLabel() {
        TextView label = new TextView(getContext());
        label.setGravity(Gravity.CENTER);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label.setPadding(dp(12), dp(6), dp(12), dp(6));
        label.setTextColor(new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{SELECTED_TEXT_COLOR, TEXT_COLOR}));
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_selected}, roundRect(SELECTED_BACKGROUND_COLOR));
        background.addState(new int[]{}, roundRect(BACKGROUND_COLOR));
        label.setBackground(background);
        label.setOnClickListener(labelClickListener);
        return label;
    }

    private GradientDrawable roundRect(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp(4));
        return drawable;
    }

    private int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    // ---- layout: labels left to right, wrapping to a new row when the next one does not fit ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int childWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, maxWidth),
                widthMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        int rowWidth = 0;
        int rowHeight = 0;
        int widest = 0;
        int totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(childWidthSpec, childHeightSpec);
            int childWidth = child.getMeasuredWidth();
            if (rowWidth > 0 && rowWidth + wordMargin + childWidth > maxWidth) {
                totalHeight += rowHeight + lineMargin;
                rowWidth = 0;
                rowHeight = 0;
            }
            rowWidth += (rowWidth > 0 ? wordMargin : 0) + childWidth;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            widest = Math.max(widest, rowWidth);
        }
        totalHeight += rowHeight;
        setMeasuredDimension(
                resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + lineMargin;
                rowHeight = 0;
            }
            child.layout(x, y, x + childWidth, y + child.getMeasuredHeight());
            x += childWidth + wordMargin;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }

    /** Gives the text shown for one item. */
    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    /** Called when a label becomes selected or deselected, by a tap or by setSelects. */
    public interface OnLabelSelectChangeListener {
        void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position);
    }
}
