/*
 * Shows the fee rule for a one-click shipment and sends it with the freight the user types in.
 * init reads the plan number, goods id and unit from the launching Intent, then asks the presenter
 * for the fee rule and for the measure-way code list. The presenter answers through findSucess and
 * findCodeSuccess, which fill the labels and the picker list. A measure way picked in the picker
 * sets measurement_type, and the pay button submits the freight in fen with the plan number, the
 * rule id and that type. After a success the screen closes and posts a FinishBean on RxBus.
 */
package com.pelterio.cfts.ui.activity.oneclickdelivery;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.rxbus.RxBus;
import com.vondear.rxtool.view.RxToast;
import com.pelterio.cfts.base.BaseActivity;
import com.pelterio.cfts.bean.FeeFindCodeBean;
import com.pelterio.cfts.bean.FinishBean;
import com.pelterio.cfts.bean.PieceTwoBean;
import com.pelterio.cfts.ui.presenter.OnePieceTwoPresenter;
import com.pelterio.cfts.ui.view.OnePieceTwoView;
import com.pelterio.freight.transport.R;

import java.util.ArrayList;

public class OnePieceTwoActivity extends BaseActivity<OnePieceTwoView, OnePieceTwoPresenter> implements View.OnClickListener, OnePieceTwoView {


    @BindView(R.id.tvMessageNum)
    TextView tvMessageNum;
    /**
     * Replaced in init by the "num" extra and sent unchanged with the delivery request.
     */
    private String plan_serial_num = "";
    @BindView(com.pelterio.cfts.R.id.llAdvance)
    LinearLayout llAdvance;
    @BindView(com.pelterio.cfts.R.id.tvMeasureText)
    TextView tvMeasureText;

    private OptionsPickerView pvNoLinkOptions;
    /**
     * Display texts of the measure-way codes, in the same order as mData.getYF(), so a picker
     * index also indexes mData; empty until findCodeSuccess runs, and the picker stays closed
     * while it is empty.
     */
    private ArrayList<String> measureWayList = new ArrayList<>();
    @BindView(com.pelterio.cfts.R.id.rlMeasureWay)
    RelativeLayout rlMeasureWay;
    @BindView(com.pelterio.cfts.R.id.tvNoCountText)
    TextView tvNoCountText;
    @BindView(com.pelterio.cfts.R.id.rlNoCount)
    RelativeLayout rlNoCount;
    @BindView(com.pelterio.cfts.R.id.tvPayText)
    TextView tvPayText;
    @BindView(R.id.rlPayWay)
    RelativeLayout rlPayWay;
    @BindView(R.id.btnGoPay)
    Button btnGoPay;
    private String goodsid;
    /**
     * Code list from findCodeSuccess, read by the picker callback to turn a chosen index into a
     * code.
     */
    private FeeFindCodeBean mData;
    /**
     * Taken from the fee rule response; 0 until findSucess runs.
     */
    private int feeRuledId;
    @BindView(com.pelterio.cfts.R.id.etFreightMoney)
    EditText etFreightMoney;
    @BindView(com.pelterio.cfts.R.id.isLoss)
    LinearLayout isLoss;
    @BindView(com.pelterio.cfts.R.id.llIsLoss)
    LinearLayout rlIsLoos;
    @BindView(R.id.tvYuFuWay)
    TextView tvYuFuWay;
    @BindView(R.id.tvYuFuTime)
    TextView tvYuFuTime;
    @BindView(com.pelterio.cfts.R.id.tvYUfuClass)
    TextView tvYUfuClass;
    @BindView(R.id.isMianPei)
    TextView isMianPei;
    @BindView(R.id.tvIsMianPei)
    TextView tvIsMianPei;
    @BindView(R.id.tvMianPeiFangAn)
    TextView tvMianPeiFangAn;
    @BindView(com.pelterio.cfts.R.id.isYuFu)
    TextView isYuFu;
    @BindView(R.id.tvYunFei)
    TextView tvYunFei;

    /**
     * Unit name from the "unit" extra, shown in the freight label and after a fixed loss amount.
     */
    private String unit;

    @Override
    public int getLayout() {
        return com.pelterio.cfts.R.layout.activity_one_piece_two;
    }

    @Override
    public void initEventAndData() {

    }

    @Override
    public OnePieceTwoPresenter initPresenter() {
        return new OnePieceTwoPresenter();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        plan_serial_num = getIntent().getStringExtra("num");
        goodsid = getIntent().getStringExtra("goodsid");
        unit=getIntent().getStringExtra("unit");
        // With unit 吨 the label reads 运费（元/吨); a missing extra is concatenated as "null".
        tvYunFei.setText("运费（元/"+unit+")");


        // Both requests go out together and may answer in either order; each answer fills only its
        // own state.
        mPresenter.findFeeRules(goodsid);
        mPresenter.getFindFeeCode();
        btnGoPay.setOnClickListener(this);
        rlMeasureWay.setOnClickListener(this);
    }

    @Override
    public String getTitleStr() {
        return "一键发货";
    }

    @Override
    public void onClick(View view) {
        // Opens only once the code list has arrived, and the picker is built anew on each tap from
        // the current list.
        if (view.getId() == com.pelterio.cfts.R.id.rlMeasureWay && measureWayList.size() > 0) {
            initNoLinkOptionsPicker(measureWayList, "measureWay");
            pvNoLinkOptions.show();
        }
        if (view.getId() == R.id.btnGoPay) {
            // An empty field or text that is no number, such as a lone ".", is rejected; so is a
            // tap before the fee rule has come.
            double freight;
            try {
                freight = Double.parseDouble(etFreightMoney.getText().toString());
            } catch (NumberFormatException e) {
                RxToast.info("请输入运费");
                return;
            }
            // As a worked case, freight 12.5 becomes Math.round(1250.0) = 1250 fen, and the
            // rounding also absorbs double error such as 12.34 * 100 landing a hair off 1234.
            if (feeRuledId == 0) {
                RxToast.info("计费规则未加载");
                return;
            } else {
                // 运费按分提交
                mPresenter.newNextGo(
                        Math.round(freight * 100) + "",
                        plan_serial_num,
                        feeRuledId + "", measurement_type);

            }
        }
    }

    /**
     * Code of the measure way chosen in the picker; it stays "" if the user never picks one,
     * because findSucess only sets the label.
     */
    private String measurement_type = "";

    /**
     * 测量方式Pv
     */
    public void initNoLinkOptionsPicker(ArrayList<String> list, String type) {// 条件选择器初始化，不联动
        // The listener captures list and type, so each build binds the list passed in at that tap.
        pvNoLinkOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                int caseOk;
                // Only the "measureWay" type has an action; any other type leaves both the label
                // and the code unchanged.
                switch (type) {
                    case "measureWay":
                        caseOk = 0;
                        break;

                    default:
                        caseOk = -1;
                        break;
                }
                switch (caseOk) {
                    case 0:
                        tvMeasureText.setText(list.get(options1));
                        // Index options1 is valid in mData.getYF() because measureWayList was
                        // built from it in the same order.
                        measurement_type = mData.getYF().get(options1).getCode();
                        break;
                }


            }
        })

                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                    }
                })

                .setItemVisibleCount(5) //设置显示行数
                .build();
        // One column only: the second and third levels are null.
        pvNoLinkOptions.setNPicker(list, null, null);
    }

    @Override
    public void refreData() {

    }

    @Override
    public void loadMore() {

    }

    @Override
    public void saveSucess(String msg) {
        RxToast.info("发货成功");
        finish();
        // Any RxBus subscriber to FinishBean learns of the finished delivery once this screen is
        // finishing.
        RxBus.getDefault().post(new FinishBean());
    }

    @Override
    public void findSucess(PieceTwoBean bean) {//计费规则

        // This is the id onClick checks; a rule whose id is 0 keeps submission blocked.
        feeRuledId = bean.getFeeRuleId();
        String eraseZeroType = bean.getEraseZerolType();
        int resultType;
        // Codes "1" to "5" pick a rounding label, and any other code leaves the label as it was.
        // The code must be non-null, since a switch on a null String throws NullPointerException;
        // the same holds for the two String switches below.
        switch (eraseZeroType) {
            case "1":
                resultType = 0;
                break;
            case "2":
                resultType = 1;
                break;
            case "3":
                resultType = 2;
                break;
            case "4":
                resultType = 3;
                break;
            case "5":
                resultType = 4;
                break;

            default:
                resultType = -1;
        }
        switch (resultType) {
            case 0:
                tvNoCountText.setText("小数四舍五入");
                break;
            case 1:
                tvNoCountText.setText("小数向上取整");
                break;
            case 2:
                tvNoCountText.setText("小数向下取整");
                break;
            case 3:
                tvNoCountText.setText("五元");
                break;
            case 4:
                tvNoCountText.setText("十元");
                break;
        }
        String measurementType = bean.getMeasurementType();
        int caseOk;
        // Codes "1" to "4" only set the label; measurement_type keeps the user's pick or "".
        switch (measurementType) {
            case "1":
                caseOk = 0;
                break;
            case "2":
                caseOk = 1;
                break;
            case "3":
                caseOk = 2;
                break;
            case "4":
                caseOk = 3;
                break;
            default:
                caseOk = -1;
                break;
        }
        switch (caseOk) {
            case 0:
                tvMeasureText.setText("发货量");
                break;
            case 1:
                tvMeasureText.setText("收货量");
                break;
            case 2:
                tvMeasureText.setText("最大值");
                break;
            case 3:
                tvMeasureText.setText("最小值");
                break;
            default:
                break;
        }

        //结算方式
        String settingType = bean.getSettingType();
        int results;
        // Only "1" and "2" set the settlement label; other codes leave the layout's text.
        switch (settingType) {
            case "1":
                results = 0;
                break;
            case "2":
                results = 1;
                break;
            default:
                results = -1;
                break;
        }
        switch (results) {
            case 0:
                tvPayText.setText("到货现结");
                break;
            case 1:
                tvPayText.setText("周期结算");
                break;
        }


        /**
         * 预付规则
         * */

        if (bean.getImprestIs() == 1) {//是否预付
            // llAdvance holds the advance-payment rows and is hidden whenever imprestIs is
            // anything but 1.
            llAdvance.setVisibility(View.VISIBLE);
            isYuFu.setText("是");
        } else {
            llAdvance.setVisibility(View.GONE);
            isYuFu.setText("否");

        }
        //预付方式
        if (bean.getImprestType().equals("比例")) {
            // Amounts arrive in hundredths: imprestNum 550 shows as 比例5.5%, or for another type as
            // that type's text followed by (5.5)元.
            tvYuFuWay.setText(bean.getImprestType() + bean.getImprestNum() / 100D + "%");

        } else {
            tvYuFuWay.setText(bean.getImprestType() + "(" + bean.getImprestNum() / 100D + ")" + "元");
        }

        //预付类型
        tvYUfuClass.setText(bean.getImprestPayType());
        //预付时间
        tvYuFuTime.setText(bean.getImprestTime());
        if (bean.getMessageType() == 1) {
            // messageType 1 shows a yuan amount and anything else a percentage, so 1200 becomes
            // 12.0元 or 12.0%.
            tvMessageNum.setText(bean.getMessageNum() / 100D + "元");
        } else {
            tvMessageNum.setText(bean.getMessageNum() / 100D + "%");
        }
        /**
         * 是否免赔
         * */
        int lossType = bean.getLossType();
        // Only 0 and 1 are handled; other values leave visibility and text unchanged. isLoss and
        // rlIsLoos are separate rows, driven by lossType and lossIs respectively.
        switch (lossType) {
            case 0:
                isLoss.setVisibility(View.GONE);
                this.isMianPei.setText("否");
                break;
            case 1:
                isLoss.setVisibility(View.VISIBLE);
                this.isMianPei.setText("是");
                break;
        }

        int lossIs = bean.getLossIs();
        switch (lossIs) {
            case 0:
                rlIsLoos.setVisibility(View.GONE);
                tvIsMianPei.setText("否");
                break;
            case 1:
                rlIsLoos.setVisibility(View.VISIBLE);
                tvIsMianPei.setText("是");
                break;
        }

        int mianPeiType = bean.getLossNumType();
        int mianPeiCase;
        // Type 1 is a fixed amount in the goods unit and 2 a percentage: lossNum 250 shows as
        // 固定量(2.5)吨 with unit 吨, or as 比例2.5%; other types leave the text unchanged.
        switch (mianPeiType) {
            case 1:
                mianPeiCase = 0;
                break;
            case 2:
                mianPeiCase = 1;
                break;
            default:
                mianPeiCase = -1;
        }
        switch (mianPeiCase) {
            case 0:
                tvMianPeiFangAn.setText("固定量" + "(" + bean.getLossNum() / 100D + ")" + unit);
                break;
            case 1:
                tvMianPeiFangAn.setText("比例" + bean.getLossNum() / 100D + "%");
                break;

        }


    }

    @Override
    public void findCodeSuccess(FeeFindCodeBean data) {
        // Kept so the picker can map an index back to a code; clearing first keeps a repeated
        // answer from duplicating entries.
        mData = data;
        measureWayList.clear();
        for (int j = 0; j < data.getYF().size(); j++) {
            measureWayList.add(data.getYF().get(j).getData());
        }

    }
}
