/*
 * Publishes a grab order from a plan. It reads plan identifiers and a plan bean from the launching
 * intent, asks the presenter for the full plan, and fills the price, remaining amount and vehicle
 * fields when findSucess delivers it. The user picks start and end times in bottom-sheet time
 * pickers, enters a price range and a bill count, and chooses own cars and street cars on two
 * chooser screens, whose ids come back in onActivityResult. Tapping btnQueryGo validates these
 * inputs and hands them to the presenter's sendBill, and sendSucess then closes the screen. The
 * fields timestart, timeend, car, result and data carry state between the pickers, the result
 * handler and the send path.
 */
package com.pelterio.cfts.ui.activity.plan;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.rxbus.RxBus;
import com.vondear.rxtool.RxActivityTool;
import com.vondear.rxtool.RxConstTool;
import com.vondear.rxtool.RxTimeTool;
import com.vondear.rxtool.view.RxToast;
import com.pelterio.cfts.base.BaseActivity;
import com.pelterio.cfts.bean.CarCookPlanBean;
import com.pelterio.cfts.bean.IssCarCookChooseBean;
import com.pelterio.cfts.bean.PlanCarChooseBean;
import com.pelterio.cfts.ui.presenter.IssOrderPresenter;
import com.pelterio.cfts.ui.view.IssOrderView;
import com.pelterio.freight.transport.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * @Description:发布抢单
 */
public class IssueOrderActivity extends BaseActivity<IssOrderView, IssOrderPresenter> implements View.OnClickListener, IssOrderView {

    @BindView(R.id.tvStartTime)
    TextView tvStartTime;
    @BindView(R.id.tvEndTime)
    TextView tvEndTime;
    @BindView(R.id.rbAdvance)
    RadioButton rbAdvance;
    @BindView(R.id.rbSettle)
    RadioButton rbSettle;
    @BindView(R.id.rgAdvance)
    RadioGroup rgAdvance;
    @BindView(com.pelterio.cfts.R.id.etPlanMoney)
    EditText etPlanMoney;
    @BindView(com.pelterio.cfts.R.id.tvLastNum)
    TextView tvLastNum;
    @BindView(R.id.tvCarType)
    TextView tvCarType;
    @BindView(com.pelterio.cfts.R.id.tvCarSize)
    TextView tvCarSize;
    @BindView(R.id.btnQueryGo)
    Button btnQueryGo;
    @BindView(R.id.tvTimeLong)
    TextView tvTimeLong;
    @BindView(R.id.etLowNum)
    EditText etLowNum;
    @BindView(R.id.etHighNum)
    EditText etHighNum;
    @BindView(R.id.tvBillNum)
    EditText tvBillNum;
    @BindView(com.pelterio.cfts.R.id.tvCar)
    TextView tvCar;
    @BindView(com.pelterio.cfts.R.id.tvIsChooseNum)
    TextView tvIsChooseNum;
    @BindView(com.pelterio.cfts.R.id.tvCarCookChoose)
    TextView tvCarCookChoose;
    @BindView(com.pelterio.cfts.R.id.tvPlanPiece)
    TextView tvPlanPiece;
    @BindView(R.id.tvTalk)
    TextView tvTalk;
    @BindView(com.pelterio.cfts.R.id.tvLastUnit)
    TextView tvLastUnit;
    private TimePickerView pvTime;

    private String goodsSourceStatus = "0";//rgAdvance的选择：rbAdvance为0，rbSettle为1，默认0
    /**
     * timestart and timeend hold the picked instants as epoch milliseconds in decimal text and
     * stay null until a time is chosen; planSerNum is sent with the order and passed to both car
     * choosers.
     */
    private String timestart, timeend, planSerNum;
    /**
     * car and result hold the comma-joined tranIds of the chosen street cars and own cars, for
     * example "12,34". They start empty, so sendBill receives empty text when nothing was chosen.
     */
    private String car = "";
    private String result = "";
    /**
     * myData comes from the intent and only supplies the unit for the labels; data is the plan
     * loaded by findPlan.
     */
    private CarCookPlanBean myData, data;
    /**
     * Both lists are kept so that either result handler can show the combined count of chosen
     * vehicles.
     */
    private ArrayList<IssCarCookChooseBean> carCook = new ArrayList<>();
    private ArrayList<PlanCarChooseBean> pcrList = new ArrayList<>();

    @Override
    public void init(Bundle savedInstanceState) {
        // planNum selects the plan to load; when it is empty findPlan is never called.
        String planNum = getIntent().getStringExtra("planNum");
        planSerNum = getIntent().getStringExtra("planSerNum");
        myData = (CarCookPlanBean) getIntent().getSerializableExtra("myData");//数据
        // data stays null until findSucess runs; till then the tvCar and btnQueryGo handlers do
        // nothing.
        if (!TextUtils.isEmpty(planNum)) {
            mPresenter.findPlan(planNum);
        }
        // myData is dereferenced without a null check, so the launching intent must carry a myData
        // extra.
        tvPlanPiece.setText("计划价格(元/" + myData.getMeteringCompany() + ")");
        tvTalk.setText("议价区间(元/" + myData.getMeteringCompany() + ")");
        tvLastUnit.setText("剩余计划量(" + myData.getMeteringCompany() + ")");
        tvStartTime.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);
        rgAdvance.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rbAdvance:
                        goodsSourceStatus = "0";
                        break;
                    case R.id.rbSettle:
                        goodsSourceStatus = "1";
                        break;
                }
            }
        });
        tvCar.setOnClickListener(this);//选车
        RxBus.getDefault().subscribe(this, new RxBus.Callback<ArrayList<PlanCarChooseBean>>() {
            @Override
            public void onEvent(ArrayList<PlanCarChooseBean> shopCarModel) {

            }
        });
        RxBus.getDefault().subscribeSticky(this, new RxBus.Callback<ArrayList<IssCarCookChooseBean>>() {
            @Override
            public void onEvent(ArrayList<IssCarCookChooseBean> list) {

            }
        });
        btnQueryGo.setOnClickListener(this);
        tvCarCookChoose.setOnClickListener(this);
    }

    //创建时间选择器；然后配置一些属性
    private void initTimePicker(String kind) {
        // A new picker is built on every tap, so pvTime always refers to the one for the field
        // just tapped; kind decides whether the selection goes to the start fields or the end
        // fields.
        pvTime = new TimePickerBuilder(this, (date, v) -> {
            if (kind.equals("start")) {
                tvStartTime.setText(getTime(date));
                timestart = date.getTime() + "";
            } else {
                tvEndTime.setText(getTime(date));
                timeend = date.getTime() + "";
            }
            // The duration is filled only once both ends are set. It is computed in minutes from
            // the two displayed texts, so picks 90 minutes apart show 90; an end before the start
            // is caught later by the send check.
            if (!TextUtils.isEmpty(timestart) && !TextUtils.isEmpty(timeend)) {
                tvTimeLong.setText(RxTimeTool.getIntervalTime(tvStartTime.getText().toString(), tvEndTime.getText().toString(), RxConstTool.TimeUnit.MIN) + "");
            }

        }).setTimeSelectChangeListener(date -> {// 如果不需要监听选中，可以不用回调
            // 选中预约时间的事件回调
        }).setType(new boolean[]{true, true, true, true, true, true})//分别对应年月日时分秒，默认全部显示
                .isDialog(true)//是否显示为对话框样式
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                })
                .setItemVisibleCount(5)//若设置偶数，实际值会加1（比如设置6，则最大可见条目为7）
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();

        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            // The container is stretched to full width and pinned to the bottom, and the window
            // below slides up from the bottom with a light 0.3 dim, giving a bottom-sheet look.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(com.pelterio.cfts.R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    //用于格式化日期,
    private String getTime(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        // Uses the device's default time zone; the interval computation in initTimePicker reads
        // text in this same pattern back from the two time views.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }

    @Override
    public void onClick(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.btnQueryGo:
                // Checks run in a fixed order and stop at the first failure with a toast: both
                // price bounds present, low not above high, both times picked, a bill count
                // entered, end not before start, and the plan loaded.
                if (etLowNum.getText().toString().equals("") || etHighNum.getText().toString().equals("")) {
                    RxToast.info("请输入价格区间");
                    return;
                }
                // Both bounds are parsed with Integer.parseInt, so the fields are expected to hold
                // whole numbers.
                if (Integer.parseInt(etLowNum.getText().toString()) > Integer.parseInt(etHighNum.getText().toString())) {
                    RxToast.info("无效议价区间");
                    return;
                }
                if (TextUtils.isEmpty(timestart) || TextUtils.isEmpty(timeend)) {
                    RxToast.info("请选择时间");
                    return;
                }
                if (tvBillNum.getText().toString().equals("")) {
                    RxToast.info("请输入运单数");
                    return;
                }
                // Equal start and end times pass, since only a negative difference is rejected.
                if (Long.valueOf(timeend) - Long.valueOf(timestart) < 0) {
                    RxToast.info("开始时间不能大于结束时间");
                    return;
                }
                if (data == null) {
                    return;
                }
                // Prices are multiplied by 100 before sending, so a range of 12 to 15 goes out as
                // "1200" and "1500". Times go out as epoch seconds by integer division, so
                // 1700000000999 ms becomes "1700000000". car carries the street-car ids and result
                // the own-car ids.
                mPresenter.sendBill(goodsSourceStatus, "" + (Integer.parseInt(etLowNum.getText().toString()) * 100), data.getOrderPlanId(),
                        "1", tvTimeLong.getText().toString(), car, "", planSerNum, ((Long.valueOf(timestart) / 1000) + ""),
                        ((Long.valueOf(timeend) / 1000) + ""), result, tvBillNum.getText().toString(), (Integer.parseInt(etHighNum.getText().toString()) * 100) + "");
                break;
            case R.id.tvStartTime:
                // The picker must be built before show(), since initTimePicker replaces pvTime.
                initTimePicker("start");
                pvTime.show();
                break;
            case R.id.tvEndTime:
                initTimePicker("end");
                pvTime.show();
                break;

            // The carType is taken from data, so this tap does nothing until findPlan has returned.
            case com.pelterio.cfts.R.id.tvCar://选车----自己车回显
                if (data == null) {
                    return;
                }
                bundle = new Bundle();
                // The chooser receives the plan's carType and planSerNum and answers with request
                // code 1.
                bundle.putString("carType", data.getCarType());
                bundle.putString("planNum",planSerNum);
                RxActivityTool.skipActivityForResult(IssueOrderActivity.this, IssueOrderCarChooseActivity.class, bundle, 1);
                break;
            // Unlike tvCar, this chooser needs no loaded plan, only planSerNum, and answers with
            // request code 2.
            case com.pelterio.cfts.R.id.tvCarCookChoose://选车----街车回显
                bundle = new Bundle();
                bundle.putString("planNum", planSerNum);
                RxActivityTool.skipActivityForResult(IssueOrderActivity.this, IssCarCookChooseActivity.class, bundle, 2);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data1) {
        super.onActivityResult(requestCode, resultCode, data1);
        // Each chooser replies with a result code equal to its request code, 1 for own cars and 2
        // for street cars; any other pair is ignored.
        if (requestCode == 1 && resultCode == 1) {
            //回显自己车数据
            if (data1 != null) {
                ArrayList<PlanCarChooseBean> chosenCars = (ArrayList<PlanCarChooseBean>) data1.getSerializableExtra("clickCar");
                pcrList.clear();
                // The new selection replaces the previous one rather than adding to it.
                pcrList.addAll(chosenCars);
                ArrayList<String> tranIds = new ArrayList<>();
                ArrayList<String> driverNames = new ArrayList<>();
                tranIds.clear();
                driverNames.clear();
                for (int i = 0; i < pcrList.size(); i++) {
                    tranIds.add(pcrList.get(i).getTranId());
                    driverNames.add(pcrList.get(i).getDriverName());
                }
                // The count adds the street-car list, so the two selections share one total.
                tvIsChooseNum.setText((pcrList.size() + carCook.size()) + "辆");
                // ArrayList.toString yields "[a, b]"; stripping the brackets and spaces leaves
                // "a,b" for the request, while the names below keep ", " for display.
                result = tranIds.toString().replace("[", "").replace("]", "").replaceAll(" ", "");
                tvCar.setText(driverNames.toString().replace("[", "").replace("]", ""));

            }
        } else if (requestCode == 2 && resultCode == 2) {
            if (data1 != null) {
                ArrayList<IssCarCookChooseBean> chosenCars = (ArrayList<IssCarCookChooseBean>) data1.getSerializableExtra("clickCar");
                carCook.clear();
                carCook.addAll(chosenCars);
                ArrayList<String> tranIds = new ArrayList<>();
                ArrayList<String> driverNames = new ArrayList<>();
                tranIds.clear();
                driverNames.clear();
                for (int i = 0; i < carCook.size(); i++) {
                    tranIds.add(carCook.get(i).getTranId());
                    driverNames.add(carCook.get(i).getDriverName());
                }
                // The same joining as for own cars, stored in car instead of result.
                car = tranIds.toString().replace("[", "").replace("]", "").replaceAll(" ", "");
                tvCarCookChoose.setText(driverNames.toString().replace("[", "").replace("]", ""));
                tvIsChooseNum.setText((pcrList.size() + carCook.size()) + "辆");
            }
        }
    }

    @Override
    public void findSucess(CarCookPlanBean planBean) {
        // Storing the plan here is what enables the tvCar chooser and the send button.
        data = planBean;
        // freightMoney is held in hundredths, so 12345 shows as 123.45.
        etPlanMoney.setText(planBean.getFreightMoney() / 100.0 + "");
        tvLastNum.setText(planBean.getPlanNum() + "");
        tvCarType.setText(planBean.getCarType());
        tvCarSize.setText(planBean.getCarSize());
    }

    @Override
    public void onBackIv() {
        super.onBackIv();
        finish();
    }

    @Override
    public void sendSucess(String s) {
        // The screen closes once the presenter reports that the order was sent.
        finish();
    }

    @Override
    public int getLayout() {
        return com.pelterio.cfts.R.layout.activity_issue_order;
    }

    @Override
    public String getTitleStr() {
        return "发布抢单";
    }

    @Override
    public IssOrderPresenter initPresenter() {
        return new IssOrderPresenter();
    }

    @Override
    public void initEventAndData() {
    }

    @Override
    public void refreData() {

    }

    @Override
    public void loadMore() {

    }
}
