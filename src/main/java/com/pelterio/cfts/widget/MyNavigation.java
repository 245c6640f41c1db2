/*
 * Builds a horizontal bar of equal-width, tappable items, each an icon over a label. addItem only
 * records an item in three parallel lists, and the views appear when initItem rebuilds the whole
 * bar from them. initItem also records each item's icon and label views in two more lists with the
 * same indexing. One index, currentItem, marks the selection, and showSelection swaps every icon
 * between its normal and selected resource and recolours every label to match. A tap selects the
 * item and then notifies the listener, while setCurrentItem selects without notifying.
 */
package com.pelterio.cfts.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * MainActivity's bottom bar: one item (icon over text) per addItem call, built by initItem().
 */
public class MyNavigation extends LinearLayout {

    /**
     * Label colour for items that are not selected; showSelection picks between this and
     * SELECTED_TEXT_COLOR.
     */
    private static final int TEXT_COLOR = Color.parseColor("#666666");
    /** The app's accent colour. */
    private static final int SELECTED_TEXT_COLOR = Color.parseColor("#FFB303");

    /**
     * Index i in icons, selectedIcons and texts describes the i-th added item, and addItem keeps
     * the three lists the same size.
     */
    private final List<Integer> icons = new ArrayList<Integer>();
    private final List<Integer> selectedIcons = new ArrayList<Integer>();
    private final List<String> texts = new ArrayList<String>();
    /**
     * Filled only by initItem, in the order of texts, so showSelection can index them alongside
     * icons and selectedIcons; before the first initItem they are empty and showSelection changes
     * nothing.
     */
    private final List<ImageView> iconViews = new ArrayList<ImageView>();
    private final List<TextView> textViews = new ArrayList<TextView>();
    private OnNavigationListener onNavigationListener;
    /**
     * Starts at 0, so the first item shows as selected after initItem unless setCurrentItem chose
     * another; rebuilding the bar keeps the value.
     */
    private int currentItem;

    /** Called when the user taps an item, with its position (0 = first added). */
    public interface OnNavigationListener {
        void onClick(int position);
    }

    public MyNavigation(Context context) {
        this(context, null);
    }

    public MyNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Adds an item; it appears when initItem() is called. */
    public void addItem(int iconRes, int selectedIconRes, String text) {
        icons.add(iconRes);
        selectedIcons.add(selectedIconRes);
        texts.add(text);
    }

    /** (Re)builds the item views from the added items, equally wide. */
    public void initItem() {
        // Dropping the old views and both view lists first lets initItem run again after more
        // addItem calls without duplicating items.
        removeAllViews();
        iconViews.clear();
        textViews.clear();
        for (int i = 0; i < texts.size(); i++) {
            // Each click listener needs its own index, so the loop value is copied into a final
            // local for the anonymous class to capture.
            final int position = i;
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(VERTICAL);
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, dp(5), 0, dp(5));

            ImageView icon = new ImageView(getContext());
            item.addView(icon, new LayoutParams(dp(24), dp(24)));

            TextView text = new TextView(getContext());
            text.setText(texts.get(i));
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            text.setGravity(Gravity.CENTER);
            LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            textParams.topMargin = dp(2);
            item.addView(text, textParams);

            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(position);
                    if (onNavigationListener != null) {
                        onNavigationListener.onClick(position);
                    }
                }
            });
            // Zero width with weight 1 splits the bar's width equally, so four items each get a
            // quarter.
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            iconViews.add(icon);
            textViews.add(text);
        }
        // Applies the stored selection to the freshly built views.
        showSelection();
    }

    public void setOnNavigationListener(OnNavigationListener listener) {
        this.onNavigationListener = listener;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Marks position as selected (does not call the listener); out-of-range positions are ignored. */
    public void setCurrentItem(int position) {
        // The range is checked against the added items, not the built views, so a position that is
        // added but not yet built is stored and only shows once initItem builds it.
        if (position < 0 || position >= texts.size()) {
            return;
        }
        currentItem = position;
        showSelection();
    }

    private void showSelection() {
        for (int i = 0; i < iconViews.size(); i++) {
            boolean selected = i == currentItem;
            iconViews.get(i).setImageResource(selected ? selectedIcons.get(i) : icons.get(i));
            textViews.get(i).setTextColor(selected ? SELECTED_TEXT_COLOR : TEXT_COLOR);
        }
    }

    private int dp(int value) {
        // Converts dp to pixels by scaling with the screen density and rounding; for example, 5 dp
        // at density 1.5 gives 7.5, which rounds to 8 px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
