/*
 * Lets the user create or edit an address, with a map screen used to pick the region and
 * coordinates, then submits it through the presenter. The region fields and coordinates are shared
 * state. They are filled either from a record passed in the launching intent or from the map
 * screen's result, and they are read back when the save button is tapped. A zero id leads to
 * saveWay and any other id leads to updateWay. When the presenter calls saveSucess, the screen
 * closes and a RefreBean event is posted on RxBus.
 */
package com.pelterio.cfts.ui.activity.oneclickdelivery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.blankj.rxbus.RxBus;
import com.vondear.rxtool.RxRegTool;
import com.vondear.rxtool.view.RxToast;
import com.pelterio.cfts.R;
import com.pelterio.cfts.base.BaseActivity;
import com.pelterio.cfts.bean.FindAddrBean;
import com.pelterio.cfts.bean.RefreBean;
import com.pelterio.cfts.ui.presenter.WriteAddressPresenter;
import com.pelterio.cfts.ui.view.WrireShouHuoAddressView;
import com.zym.map.base.entity.AddressDetail;
import com.zym.map.base.entity.Customize;
import com.zym.map.main.ActivityMapMainIndex;

/**
 * Implements the view interface it is parameterised with, so the presenter created in
 * initPresenter can call saveSucess on this activity.
 */
public class FaHuoActivity extends BaseActivity<WrireShouHuoAddressView, WriteAddressPresenter> implements WrireShouHuoAddressView {


    @BindView(com.pelterio.freight.transport.R.id.etName)
    EditText etName;
    @BindView(R.id.etUserPhone)
    EditText etUserPhone;
    @BindView(R.id.etAddressName)
    EditText etAddressName;
    @BindView(R.id.llAddress)
    LinearLayout llAddress;
    @BindView(R.id.tvAddressText)
    TextView tvAddressText;
    @BindView(com.pelterio.freight.transport.R.id.etAddress)
    EditText etAddress;
    @BindView(R.id.btnSaveAddress)
    Button btnSaveAddress;

    /**
     * Province, city and district names sent to the presenter unchanged. They stay null until a
     * record or a map result sets them.
     */
    private String pname, cityname, adname;
    /**
     * Coordinates start at 0.0 and are sent as text built by concatenation, for example 0.0 + ""
     * gives "0.0".
     */
    private double lng, lat;
    /**
     * Zero means a new address and any other value means an update of that id.
     */
    private int id;


    @Override
    public void refreData() {

    }

    @Override
    public void loadMore() {

    }

    @Override
    public WriteAddressPresenter initPresenter() {
        return new WriteAddressPresenter();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        String name = getIntent().getStringExtra("name");
        FindAddrBean.RecordsBean recordsBean = (FindAddrBean.RecordsBean) getIntent().getSerializableExtra("data");

        if (!"".equals(name)) {

            etName.setText(name);
        }

        // A record in the intent means an existing address, so every form field and the hidden
        // region state are filled from it.
        if (recordsBean != null) {
            etName.setText(recordsBean.getName());
            etUserPhone.setText(recordsBean.getNameMobile());
            etAddressName.setText(recordsBean.getAddrName());
            etAddress.setText(recordsBean.getDetailedAddr());
            pname = recordsBean.getProvince();
            cityname = recordsBean.getCity();
            adname = recordsBean.getDistrict();
            tvAddressText.setText(recordsBean.getSsqAddr());

            // The record holds coordinates as strings, for example "120.5" parses to 120.5.
            lng = Double.parseDouble(recordsBean.getLongitude());
            lat = Double.parseDouble(recordsBean.getLatitude());
        }
        // Defaults to 0 when the extra is absent, which makes the save button call saveWay.
        id = getIntent().getIntExtra("id", 0);

        // Opens the map picker. Its answer arrives in onActivityResult under the same request
        // code.
        llAddress.setOnClickListener(v -> {
            Intent intent = new Intent(FaHuoActivity.this, ActivityMapMainIndex.class);
            Customize customize = new Customize();
            customize.setBgColor(getResourcesColor(R.color.colorAccent));
            customize.setBackText("返回");
            customize.setBackColor(getResourcesColor(R.color.colorPrimary));
            customize.setTitle("搜索");
            customize.setTitleColor(getResourcesColor(R.color.colorPrimary));
            customize.setSearchIcon(R.mipmap.attes_icon);
            customize.setConfirmBg(R.drawable.selector_bg);
            customize.setConfirmText("重新");
            customize.setConfirmTextColor(getResourcesColor(R.color.colorPrimary));
            customize.setLocationCenterIcon(R.mipmap.back_top_icon);
            customize.setLocationBackIcon(R.mipmap.back_indce);
            customize.setRvSelectIcon(R.mipmap.huowu_icon);
            customize.setSearchBackIcon(R.mipmap.back);
            customize.setSearchInputHint("请输入地址");
            startActivityForResult(intent, ActivityMapMainIndex.KEY_REQUEST_CODE);
            // Slides the map screen in from the bottom, and the 0 means the outgoing screen gets
            // no exit animation.
            overridePendingTransition(R.anim.slide_bottom_in, 0);
        });

        btnSaveAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in a fixed order: phone, name, address name, region text, then detail
                // address. The first failure shows one toast and returns, so each tap shows at
                // most one message and nothing is submitted.
                if (!RxRegTool.isMobile(etUserPhone.getText().toString())) {
                    RxToast.info("请输入正确手机号");
                    return;
                } else if (etName.getText().toString().equals("")) {
                    RxToast.info("请输入收货人姓名");
                    return;
                } else if (etAddressName.getText().toString().equals("")) {
                    RxToast.info("请输入地址名称");
                    return;
                } else if (tvAddressText.getText().toString().equals("")) {
                    RxToast.info("请选择地址");
                    return;
                } else if (etAddress.getText().toString().equals("")) {
                    RxToast.info("请输入地址");
                    return;
                }

                if (id == 0) {
                    // Both calls take the same argument order, including the literal "2" in third
                    // place. Keep them in step when either one changes.
                    mPresenter.saveWay(etName.getText().toString(),
                            etUserPhone.getText().toString(),
                            "2",
                            etAddressName.getText().toString(),
                            pname,
                            cityname,
                            adname,
                            etAddress.getText().toString(), lng + "", lat + "");
                } else {
                    // The update passes the same fields plus the id, converted to text, as the
                    // last argument.
                    mPresenter.updateWay(etName.getText().toString(),
                            etUserPhone.getText().toString(),
                            "2",
                            etAddressName.getText().toString(),
                            pname,
                            cityname,
                            adname,
                            etAddress.getText().toString(), lng + "", lat + "", id + "");
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns early when no result intent came back, so no extras are read from a null intent.
        if (data == null) {
            return;
        }
        // Both the request code and the success result code must match. Any other result leaves
        // the earlier region and coordinates in place.
        if (requestCode == ActivityMapMainIndex.KEY_REQUEST_CODE && resultCode == ActivityMapMainIndex.KEY_RESULT_CODE_SUCCESS) {
            AddressDetail addressDetail = data.getParcelableExtra(ActivityMapMainIndex.KEY_RESULT_DATA);

             // Overwrites values loaded from a record, so a save after picking on the map always
             // uses the map's values.
             pname = addressDetail.getPname();
             cityname = addressDetail.getCityname();
             adname = addressDetail.getAdname();
             lng = addressDetail.getLng();
             lat = addressDetail.getLat();


            // The three names are joined with no separator, for example "A" + "B" + "C" shows
            // "ABC".
            tvAddressText.setText(pname+ cityname + adname);
            // The map's detail replaces whatever detail address was typed or prefilled.
            etAddress.setText(addressDetail.getDetail());
        }
    }

    /**
     * Turns a color resource id into a color int through ContextCompat, which resolves it against
     * this activity's theme.
     */
    private int getResourcesColor(int id) {
        return ContextCompat.getColor(FaHuoActivity.this, id);
    }

    @Override
    public void saveSucess() {
        finish();
        RxBus.getDefault().post(new RefreBean());
    }


    @Override
    public int getLayout() {
        return R.layout.activity_map;
    }

    @Override
    public String getTitleStr() {
        return "添加地址";
    }

    @Override
    public void initEventAndData() {

    }
}
