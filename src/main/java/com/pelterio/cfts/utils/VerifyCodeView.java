package com.pelterio.cfts.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Child 0 is the EditText (1 px wide, text and cursor invisible); children 1..CODE_LENGTH are the
 * boxes. inputComplete() is called when all CODE_LENGTH digits are typed, invalidContent() on
 * every deletion.
 */
public class VerifyCodeView extends LinearLayout {

    public static final int CODE_LENGTH = 6;

    private static final int BOX_COLOR = Color.parseColor("#CCCCCC");
    /** The box the next digit goes into (the app's accent colour). */
    private static final int CURRENT_BOX_COLOR = Color.parseColor("#FFB303");
    private static final int TEXT_COLOR = Color.parseColor("#333333");

    private final EditText editText;
    private final TextView[] boxes = new TextView[CODE_LENGTH];
    private InputCompleteListener inputCompleteListener;
    private int lastLength;

    public interface InputCompleteListener {
        void inputComplete();

        void invalidContent();
    }

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifyCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        editText.setTextColor(Color.TRANSPARENT);
        editText.setBackground(null);
        editText.setCursorVisible(false);
        editText.setPadding(0, 0, 0, 0);
        addView(editText, new LayoutParams(1, dp(44)));

        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(TEXT_COLOR);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            box.setTypeface(Typeface.DEFAULT_BOLD);
            LayoutParams params = new LayoutParams(0, dp(44), 1);
            params.leftMargin = dp(4);
            params.rightMargin = dp(4);
            addView(box, params);
            boxes[i] = box;
        }

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onCodeChanged(s.toString());
            }
        });

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard();
            }
        });
        showCode("");
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        this.inputCompleteListener = listener;
    }

    /** The digits typed so far ("" when none). */
    public String getEditContent() {
        return editText.getText().toString();
    }

    private void onCodeChanged(String code) {
        showCode(code);
        int previous = lastLength;
        lastLength = code.length();
        if (inputCompleteListener == null) {
            return;
        }
        if (code.length() < previous) {
            inputCompleteListener.invalidContent();
        } else if (code.length() == CODE_LENGTH && previous < CODE_LENGTH) {
            inputCompleteListener.inputComplete();
        }
    }

    /** One digit per box; the box for the next digit gets the accent outline. */
    private void showCode(String code) {
        for (int i = 0; i < CODE_LENGTH; i++) {
            boxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
            GradientDrawable outline = new GradientDrawable();
            outline.setColor(Color.WHITE);
            outline.setCornerRadius(dp(4));
            outline.setStroke(dp(1), i == code.length() ? CURRENT_BOX_COLOR : BOX_COLOR);
            boxes[i].setBackground(outline);
        }
    }

    private void showKeyboard() {
        editText.requestFocus();
        editText.setSelection(editText.getText().length());
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
