/*
 * Form for adding or editing a delivery address: contact name, mobile number, address name,
 * province, city and district with coordinates, and a detailed address. init prefills from the
 * launching Intent, either a name alone or a full record for editing, and wires two clicks.
 * Tapping the address row opens a map picker whose result, handled in onActivityResult, fills the
 * region fields and coordinates. Saving validates the inputs in order, then calls the presenter's
 * update when an id was passed and its save otherwise; saveSucess closes the screen and posts a
 * RefreBean on RxBus.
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

public class ShouHuoActivity extends BaseActivity<WrireShouHuoAddressView, WriteAddressPresenter> implements WrireShouHuoAddressView {
    @BindView(R.id.llAddress)
    LinearLayout llAddress;
    @BindView(R.id.tvAddressText)
    TextView tvAddressText;
    @BindView(com.pelterio.freight.transport.R.id.etName)
    EditText etName;
    @BindView(R.id.etUserPhone)
    EditText etUserPhone;
    @BindView(R.id.etAddressName)
    EditText etAddressName;
    @BindView(com.pelterio.freight.transport.R.id.etAddress)
    EditText etAddress;
    @BindView(R.id.btnSaveAddress)
    Button btnSaveAddress;
    /**
     * Address attribution sent with a new address, taken from the "way" extra in init.
     */
    private int way;
    /**
     * Province, city and district names; they come from the edited record or the map picker and
     * are sent on save as they stand.
     */
    private String pname;
    private String cityname;
    private String adname;
    /**
     * A nonzero id makes the save button update that address instead of adding one.
     */
    private int id;
    /**
     * Coordinates stay 0.0 when neither a record nor a map pick sets them, and are sent as text
     * through string concatenation.
     */
    private double lng;
    private double lat;

    @Override
    public int getLayout() {
        return R.layout.activity_shouhuodi;
    }

    @Override
    public WriteAddressPresenter initPresenter() {
        return new WriteAddressPresenter();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        String name = getIntent().getStringExtra("name");
        FindAddrBean.RecordsBean data = (FindAddrBean.RecordsBean) getIntent().getSerializableExtra("data");
        // A missing name extra also passes this check, since "".equals(null) is false.
        if (!"".equals(name)) {
            etName.setText(name);
        }
        // The record's fields override the name set above, and its longitude and latitude must
        // parse as numbers or Double.parseDouble throws.
        if (data != null) {//代表是修改

            etName.setText(data.getName());
            etUserPhone.setText(data.getNameMobile());
            way = data.getAddrAttribution();
            etAddressName.setText(data.getAddrName());
            etAddress.setText(data.getDetailedAddr());
            pname = data.getProvince();
            cityname = data.getCity();
            adname = data.getDistrict();
            tvAddressText.setText(data.getSsqAddr());
            lng = Double.parseDouble(data.getLongitude());
            lat = Double.parseDouble(data.getLatitude());
        }
        // Read after the record, so the "way" extra, default 0, replaces the attribution taken
        // from data.
        id = getIntent().getIntExtra("id", 0);
        way = getIntent().getIntExtra("way", 0);


        llAddress.setOnClickListener(v -> {
            Intent intent = new Intent(this, ActivityMapMainIndex.class);
            Customize customize = new Customize();
            customize.setBgColor(this.getResourcesColor(R.color.colorAccent));
            customize.setBackText("返回");
            customize.setBackColor(this.getResourcesColor(R.color.colorPrimary));
            customize.setTitle("搜索");
            customize.setTitleColor(this.getResourcesColor(R.color.colorPrimary));
            customize.setSearchIcon(R.mipmap.attes_icon);
            customize.setConfirmBg(R.drawable.selector_bg);
            customize.setConfirmText("重新");
            customize.setConfirmTextColor(this.getResourcesColor(R.color.colorPrimary));
            customize.setLocationCenterIcon(R.mipmap.back_top_icon);
            customize.setLocationBackIcon(R.mipmap.back_indce);
            customize.setRvSelectIcon(R.mipmap.huowu_icon);
            customize.setSearchBackIcon(R.mipmap.back);
            customize.setSearchInputHint("请输入地址");

            startActivityForResult(intent, ActivityMapMainIndex.KEY_REQUEST_CODE);
            overridePendingTransition(R.anim.slide_bottom_in, 0);
        });
        btnSaveAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in this order and only the first failure is shown; the phone
                // number must pass RxRegTool.isMobile.
                if (!RxRegTool.isMobile(etUserPhone.getText().toString())) {
                    RxToast.info("请输入正确手机号");
                    return;
                } else if (etName.getText().toString().equals("")) {
                    RxToast.info("请输入发货人姓名");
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
                // An update always sends attribution "1" together with the id, while an add sends
                // way instead.
                if (id != 0) {
                    //地址修改
                    mPresenter.updateWay(etName.getText().toString(), etUserPhone.getText().toString(),
                            1 + "", etAddressName.getText().toString(),
                            pname, cityname, adname, etAddress.getText().toString(), lng + "", lat + "", id + "");
                } else {
                    //地址添加
                    mPresenter.saveWay(etName.getText().toString(), etUserPhone.getText().toString(), way + "",
                            etAddressName.getText().toString(),
                            pname, cityname, adname, etAddress.getText().toString(), lng + "", lat + "");
                }

            }
        });
    }

    @Override
    public void initEventAndData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without a result may return no Intent; the extras read below need one.
        if (data == null) {
            return;
        }
        // Only a successful map result is used; the display text joins province, city and district
        // with no separators, and the picker's detail text replaces the detailed address.
        if (requestCode == ActivityMapMainIndex.KEY_REQUEST_CODE && resultCode == ActivityMapMainIndex.KEY_RESULT_CODE_SUCCESS) {
            AddressDetail addressDetail = data.getParcelableExtra(ActivityMapMainIndex.KEY_RESULT_DATA);
            pname = addressDetail.getPname();
            cityname = addressDetail.getCityname();
            adname = addressDetail.getAdname();
            lng = addressDetail.getLng();
            lat = addressDetail.getLat();
            tvAddressText.setText(pname + cityname + adname);
            etAddress.setText(addressDetail.getDetail());
        }
    }

    /**
     * Resolves a color resource id to its color value through ContextCompat.
     */
    private int getResourcesColor(int id) {
        return ContextCompat.getColor(this, id);
    }

    @Override
    public String getTitleStr() {
        return "添加地址";
    }

    @Override
    public void refreData() {

    }

    @Override
    public void loadMore() {

    }

    @Override
    public void saveSucess() {
        // The screen closes first, then every RxBus subscriber to RefreBean is told the address
        // was saved.
        finish();
        RxBus.getDefault().post(new RefreBean());
    }
}
