/*
 * Stand-in for com.zym.map, a private address-picker library that no registry serves. The real screen
 * picks a place on an AMap map; the map cannot be had here, so this screen is a plain form built in
 * code (the stubs have no resources): province, city, district, detailed address, longitude and
 * latitude, and a 确定 button. 确定 returns KEY_RESULT_CODE_SUCCESS with an AddressDetail under
 * KEY_RESULT_DATA; Back returns RESULT_CANCELED with no data.
 */
package com.zym.map.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zym.map.base.entity.AddressDetail;

public class ActivityMapMainIndex extends AppCompatActivity {
    /** Request code the callers start this screen with. */
    public static final int KEY_REQUEST_CODE = 1001;
    /** Result code of a picked address. */
    public static final int KEY_RESULT_CODE_SUCCESS = 1002;
    /** Intent extra holding the picked AddressDetail. */
    public static final String KEY_RESULT_DATA = "key_result_data";

    // Fixed ids, so the typed text survives the activity being recreated.
    private static final int ID_PROVINCE = 1;
    private static final int ID_CITY = 2;
    private static final int ID_DISTRICT = 3;
    private static final int ID_DETAIL = 4;
    private static final int ID_LNG = 5;
    private static final int ID_LAT = 6;

    private static final int DECIMAL_INPUT = InputType.TYPE_CLASS_NUMBER
            | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED;

    private EditText etProvince;
    private EditText etCity;
    private EditText etDistrict;
    private EditText etDetail;
    private EditText etLng;
    private EditText etLat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择地址");

        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(16);
        form.setPadding(padding, padding, padding, padding);

        etProvince = addField(form, ID_PROVINCE, "省份", "如：广东省", InputType.TYPE_CLASS_TEXT);
        etCity = addField(form, ID_CITY, "城市", "如：广州市", InputType.TYPE_CLASS_TEXT);
        etDistrict = addField(form, ID_DISTRICT, "区县", "如：天河区", InputType.TYPE_CLASS_TEXT);
        etDetail = addField(form, ID_DETAIL, "详细地址", "街道、门牌号", InputType.TYPE_CLASS_TEXT);
        etLng = addField(form, ID_LNG, "经度", "-180 ~ 180，如：113.3245", DECIMAL_INPUT);
        etLat = addField(form, ID_LAT, "纬度", "-90 ~ 90，如：23.1291", DECIMAL_INPUT);

        Button btnConfirm = new Button(this);
        btnConfirm.setText("确定");
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = dp(24);
        form.addView(btnConfirm, buttonParams);

        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(form, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(scrollView);
    }

    /** Adds a label and a one-line input under it to form, and returns the input. */
    private EditText addField(LinearLayout form, int id, String label, String hint, int inputType) {
        TextView labelView = new TextView(this);
        labelView.setText(label);
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        labelParams.topMargin = dp(12);
        form.addView(labelView, labelParams);

        EditText editText = new EditText(this);
        editText.setId(id);
        editText.setHint(hint);
        editText.setInputType(inputType);
        editText.setSingleLine(true);
        form.addView(editText, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return editText;
    }

    /**
     * Checks the fields in order and returns the address; the first empty or invalid field is marked
     * with an error and takes the focus, and the screen stays open.
     */
    private void confirm() {
        String province = filledText(etProvince, "请输入省份");
        if (province == null) {
            return;
        }
        String city = filledText(etCity, "请输入城市");
        if (city == null) {
            return;
        }
        String district = filledText(etDistrict, "请输入区县");
        if (district == null) {
            return;
        }
        String detail = filledText(etDetail, "请输入详细地址");
        if (detail == null) {
            return;
        }
        Double lng = coordinate(etLng, 180, "请输入 -180 到 180 之间的经度");
        if (lng == null) {
            return;
        }
        Double lat = coordinate(etLat, 90, "请输入 -90 到 90 之间的纬度");
        if (lat == null) {
            return;
        }
        AddressDetail address = new AddressDetail(province, city, district, detail, lng, lat);
        Intent data = new Intent();
        data.putExtra(KEY_RESULT_DATA, address);
        setResult(KEY_RESULT_CODE_SUCCESS, data);
        finish();
    }

    /** The trimmed text of editText, or null (with error shown on the field) if it is empty. */
    private String filledText(EditText editText, String error) {
        String text = editText.getText().toString().trim();
        if (text.isEmpty()) {
            showError(editText, error);
            return null;
        }
        return text;
    }

    /**
     * The number in editText, or null (with error shown on the field) if it is not a number between
     * -limit and limit.
     */
    private Double coordinate(EditText editText, double limit, String error) {
        String text = editText.getText().toString().trim();
        double value;
        try {
            value = Double.parseDouble(text);
        } catch (NumberFormatException e) {
            showError(editText, error);
            return null;
        }
        if (Double.isNaN(value) || value < -limit || value > limit) {
            showError(editText, error);
            return null;
        }
        return value;
    }

    private void showError(EditText editText, String error) {
        editText.setError(error);
        editText.requestFocus();
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }
}
