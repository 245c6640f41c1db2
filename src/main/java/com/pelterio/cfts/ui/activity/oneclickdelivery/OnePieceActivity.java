/*
 * A one-screen form that gathers everything a delivery plan needs and submits it through the
 * presenter: goods class and name, car type and length, a start and end time, an origin and a
 * destination, a plan amount and a unit price. init fires requests to the presenter, and the
 * presenter answers through the OnePieceView callbacks, which fill the string lists that the
 * pickers draw from. When a stored plan comes back, every field is prefilled from it; otherwise a
 * common route is asked for. Addresses arrive as RxBus events, and once both ends are known an
 * AMap distance query fills the mileage. The private string fields, not the visible texts, hold
 * the values btnGoOn checks and sends. On success the next screen opens.
 */
package com.pelterio.cfts.ui.activity.oneclickdelivery;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DistanceItem;
import com.amap.api.services.route.DistanceResult;
import com.amap.api.services.route.DistanceSearch;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.rxbus.RxBus;
import com.vondear.rxtool.RxActivityTool;
import com.vondear.rxtool.RxTimeTool;
import com.vondear.rxtool.RxTool;
import com.vondear.rxtool.view.RxToast;
import com.pelterio.cfts.base.BaseActivity;
import com.pelterio.cfts.bean.CarChooseBean;
import com.pelterio.cfts.bean.FindAddrBean;
import com.pelterio.cfts.bean.FindGoodsBean;
import com.pelterio.cfts.bean.FindGoodsNameBean;
import com.pelterio.cfts.bean.FindPlanBean;
import com.pelterio.cfts.bean.FindWayBean;
import com.pelterio.cfts.bean.FinishBean;
import com.pelterio.cfts.bean.NewNexGoBean;
import com.pelterio.cfts.ui.activity.MapShowActivity;
import com.pelterio.cfts.ui.presenter.OnePiecePresenter;
import com.pelterio.cfts.ui.view.OnePieceView;
import com.pelterio.freight.transport.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Serves as both the view the presenter reports to and the single click listener for every
 * clickable row, dispatching in onClick by view id.
 */
public class OnePieceActivity extends BaseActivity<OnePieceView, OnePiecePresenter> implements OnePieceView, View.OnClickListener {
    @BindView(com.pelterio.cfts.R.id.rlHuoWu)
    RelativeLayout rlHuoWu;
    @BindView(com.pelterio.cfts.R.id.rlHuoWuName)
    RelativeLayout rlHuoWuName;
    @BindView(R.id.rlTimeClickStart)
    RelativeLayout rlTimeClick;
    @BindView(R.id.btnGoOn)
    Button btnGoOn;
    @BindView(R.id.rlTimeClickEnd)
    RelativeLayout rlTimeClickEnd;
    @BindView(com.pelterio.cfts.R.id.rlChooseMap)
    RelativeLayout rlChooseMap;
    @BindView(com.pelterio.cfts.R.id.rlFaHuoDi)
    RelativeLayout rlFaHuoDi;
    @BindView(com.pelterio.cfts.R.id.rlShouHuoDi)
    RelativeLayout rlShouHuoDi;
    @BindView(com.pelterio.cfts.R.id.rlCarLong)
    RelativeLayout rlCarLong;
    @BindView(com.pelterio.cfts.R.id.rlCarType)
    RelativeLayout rlCarType;
    @BindView(R.id.tvTimeStart)
    TextView tvTimeStart;
    @BindView(R.id.tvTimeEnd)
    TextView tvTimeEnd;
    @BindView(R.id.tvHuoWuClass)
    TextView tvHuoWuClass;
    @BindView(R.id.tvHuoWuName)
    TextView tvHuoWuName;
    @BindView(R.id.tvHuoWuNum)
    TextView tvHuoWuNum;
    @BindView(R.id.tvKillMllion)
    TextView tvKillMllion;
    @BindView(R.id.tvFaHuoDi)
    TextView tvFaHuoDi;
    @BindView(R.id.tvShouHuoDi)
    TextView tvShouHuoDi;
    @BindView(com.pelterio.cfts.R.id.tvCarLong)
    TextView tvCarLong;
    @BindView(R.id.tvCarType)
    TextView tvCarType;
    @BindView(R.id.etHuoWuPrice)
    EditText etHuoWuPrice;
    /**
     * findGoods holds the display text of each bean in findGoodsBeans, and findGoodsType does the
     * same for findGoodsTypeBeans. A picker index is used on both lists, so each pair must keep
     * the same order and size. The success callbacks keep this by clearing both and refilling them
     * from the same response.
     */
    private ArrayList<String> findGoods = new ArrayList<>();
    private ArrayList<String> findGoodsType = new ArrayList<>();
    private ArrayList<FindGoodsNameBean> findGoodsBeans = new ArrayList<>();
    private ArrayList<FindGoodsBean> findGoodsTypeBeans = new ArrayList<>();
    @BindView(R.id.etPlanNum)
    EditText etPlanNum;
    /**
     * Rebuilt on every picker click for whichever list is tapped, so only one options picker
     * exists at a time.
     */
    private OptionsPickerView pvNoLinkOptions;
    private TimePickerView pvTime;


    /**
     * The values btnGoOn sends. An empty string means "not chosen yet", and the submit checks
     * compare against "". transport_mileage and road_type are not among the checked fields.
     */
    private String transport_mileage = "";
    private String road_type = "";
    private String goods_name = "";
    private String goods_type = "";
    private String goods_id = "";
    private String car_type = "";
    private String car_size = "";
    private String delivery_id = "";
    private String receipt_id = "";
    private String plan_serial_num = "";
    /**
     * Both must be non-null before a distance query runs. They are set by address events, a stored
     * plan or a common route, with latitude first as LatLonPoint expects.
     */
    private LatLonPoint start, dest;
    private DistanceSearch distanceSearch;
    /**
     * Epoch milliseconds written as decimal text, for example "1000" for one second past the
     * epoch.
     */
    private String timestart = "";
    private String timeend = "";
    /**
     * Handed to the map screen. Each stays 0.0 until an address, plan or route sets it.
     */
    private double receiptLatitude, deliveryLatitude, receiptLongitude, deliveryLongitude;
    private int orderId;
    /**
     * Filled by catTypeSucess and catSizeSucess. The rlCarType and rlCarLong clicks refuse to open
     * a picker while the matching list is empty.
     */
    private ArrayList<String> carTypeList = new ArrayList<>();
    private ArrayList<String> carSizeList = new ArrayList<>();
    /**
     * Null until a goods name is picked or a stored plan is loaded. A class pick resets it to "".
     * newsaveSucess passes it on as it stands.
     */
    private String unit;


    @Override
    public OnePiecePresenter initPresenter() {
        return new OnePiecePresenter();
    }

    @Override
    public int getLayout() {
        return com.pelterio.cfts.R.layout.activity_one_piece;
    }

    @Override
    public void initEventAndData() {

    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Together with carTypeFind and findPlan below, this starts loading the data. Results come
        // back through findGoodsSuccess, catTypeSucess and finSucess. A row tapped before its list
        // has arrived only shows a toast.
        mPresenter.getFindGoods("1");
        rlHuoWu.setOnClickListener(this);
        rlHuoWuName.setOnClickListener(this);
        rlTimeClick.setOnClickListener(this);
        btnGoOn.setOnClickListener(this);
        rlTimeClickEnd.setOnClickListener(this);
        rlChooseMap.setOnClickListener(this);
        rlFaHuoDi.setOnClickListener(this);
        rlShouHuoDi.setOnClickListener(this);
        rlCarLong.setOnClickListener(this);
        rlCarType.setOnClickListener(this);
        mPresenter.carTypeFind();
        // finSucess receives the answer. It either prefills the form from a stored plan or falls
        // back to getFindWay.
        mPresenter.findPlan();
        // A FinishBean event closes this screen.
        RxBus.getDefault().subscribe(context, new RxBus.Callback<FinishBean>() {
            @Override
            public void onEvent(FinishBean finishBean) {
                finish();
            }

        });
        // Handles an address record. Attribution 2 sets the receipt (destination) side and 1 sets
        // the delivery (origin) side. Any other value changes neither side but still resets
        // road_type and reruns the distance step below.
        RxBus.getDefault().subscribe(this, new RxBus.Callback<FindAddrBean.RecordsBean>() {
            @Override
            public void onEvent(FindAddrBean.RecordsBean recordsBean) {
                if (recordsBean.getAddrAttribution() == 2) {
                    receipt_id = "" + recordsBean.getAddrId();
                    tvShouHuoDi.setText(getString(com.pelterio.cfts.R.string.delivery_text, recordsBean.getAddrName(), ""));
                    receiptLongitude = Double.parseDouble(recordsBean.getLongitude());
                    receiptLatitude = Double.parseDouble(recordsBean.getLatitude());
                    dest = new LatLonPoint(Double.parseDouble(recordsBean.getLatitude()), Double.parseDouble(recordsBean.getLongitude()));
                } else if (recordsBean.getAddrAttribution() == 1) {
                    delivery_id = "" + recordsBean.getAddrId();
                    tvFaHuoDi.setText(getString(com.pelterio.cfts.R.string.delivery_text, recordsBean.getAddrName(), ""));
                    deliveryLongitude = Double.parseDouble(recordsBean.getLongitude());
                    deliveryLatitude = Double.parseDouble(recordsBean.getLatitude());
                    start = new LatLonPoint(Double.parseDouble(recordsBean.getLatitude()), Double.parseDouble(recordsBean.getLongitude()));
                }
                // Every address event sets this label, replacing any road type taken from a stored
                // plan or common route. It is the same label the listener appends to the distance
                // text.
                road_type = "高速优先";
                // A fresh DistanceSearch and listener are made for each address event. Only the
                // listener of the latest query writes the result for that query.
                distanceSearch = new DistanceSearch(context);
                distanceSearch.setDistanceSearchListener(new DistanceSearch.OnDistanceSearchListener() {
                    @Override
                    public void onDistanceSearched(DistanceResult distanceResult, int i) {
                        // 1000 is AMap's success code. On any other (no network, a service error)
                        // there is no result, and the earlier distance is not this route's.
                        if (i != 1000 || distanceResult == null || distanceResult.getDistanceResults().isEmpty()) {
                            tvKillMllion.setText("无法计算距离");
                            transport_mileage = "";
                            return;
                        }
                        // The route distance is divided by 1000 as a float, so 12345 becomes
                        // "12.345" both in the label and in transport_mileage.
                        tvKillMllion.setText(((DistanceItem) distanceResult.getDistanceResults().get(0)).getDistance() / 1000.0F + "公里 高速优先");
                        transport_mileage = ((DistanceItem) distanceResult.getDistanceResults().get(0)).getDistance() / 1000.0F + "";
                    }
                });
                // After only one side is known, no query runs and the distance text keeps its
                // previous content.
                if (start != null && dest != null) {
                    DistanceSearch.DistanceQuery distanceQuery = new DistanceSearch.DistanceQuery();
                    List<LatLonPoint> origins = new ArrayList<>();
                    origins.add(start);
                    distanceQuery.setOrigins(origins);
                    distanceQuery.setDestination(dest);
                    distanceQuery.setType(1);
                    // The query runs asynchronously. Until its callback runs, transport_mileage
                    // keeps whatever value it had before.
                    distanceSearch.calculateRouteDistanceAsyn(distanceQuery);
                }
            }
        });
    }

    @Override
    public void onBackIv() {
        // The base class handles the back action first, then this screen closes.
        super.onBackIv();
        finish();
    }

    @Override
    public String getTitleStr() {
        return "一键发货";
    }

    @Override
    public void refreData() {

    }

    /**
     * Builds a new picker on each call. "start" selects the start branch, and any other string is
     * treated as the end time.
     */
    private void initTimePicker(final String type) {

        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Picking a start also overwrites the end, discarding any end chosen earlier. So
                // the start must be picked before a custom end.
                if (type.equals("start")) {
                    tvTimeStart.setText(getTime(date));
                    timestart = date.getTime() + "";
                    // the end time defaults to three days after the start
                    long threeDay = date.getTime() + (72 * 60 * 60 * 1000);
                    Date dateEnd = new Date(threeDay);
                    tvTimeEnd.setText(getTime(dateEnd));
                    timeend = dateEnd.getTime() + "";
                } else {
                    tvTimeEnd.setText(getTime(date));
                    timeend = date.getTime() + "";
                }
            }
        })

                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {

                    }
                })
                .setType(new boolean[]{true, true, true, true, true, true})
                .isDialog(true)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();

        // The dialog exists only because isDialog(true) was set. The container is stretched to
        // full width with no side margins and anchored to the bottom.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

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

    /**
     * The output pattern matches the text that the btnGoOn check in onClick parses back into
     * milliseconds.
     */
    private String getTime(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    /**
     * Builds a single-column picker over list. type decides which fields the chosen index writes.
     * Since only the first column is set and the others are null, no levels are linked.
     */
    public void initNoLinkOptionsPicker(final ArrayList<String> list, final String type) {// 不联动的多级选项
        pvNoLinkOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {


                switch (type) {
                    case "name":
                        // options1 indexes both findGoodsType (passed in as list) and
                        // findGoodsTypeBeans. This depends on findGoodsTypeSuccess keeping them
                        // parallel.
                        goods_name = list.get(options1);
                        tvHuoWuName.setText(list.get(options1));
                        unit = findGoodsTypeBeans.get(options1).getUnit();
                        tvHuoWuNum.setText(findGoodsTypeBeans.get(options1).getUnit());
                        goods_id = findGoodsTypeBeans.get(options1).getGoodsId();
                        // The unit price arrives in cents and is shown in yuan, so 1250 becomes
                        // "12.5". The btnGoOn submit multiplies by 100 again.
                        etHuoWuPrice.setText(findGoodsTypeBeans.get(options1).getGoodsUnitPrice() / 100.0 + "");
                        break;
                    case "class":
                        goods_type = list.get(options1);
                        tvHuoWuClass.setText(list.get(options1));
                        // Asks for the names of the chosen class and clears the previous name, id
                        // and unit, so a name from another class can't be submitted with this
                        // class. findGoodsType keeps its old names until findGoodsTypeSuccess
                        // replaces them.
                        mPresenter.getFindTypesGoods(findGoodsBeans.get(options1).getCode());
                        goods_name = "";
                        goods_id = "";
                        tvHuoWuName.setText("请选择");
                        tvHuoWuNum.setText("请选择");
                        unit = "";
                        break;
                    // Only the size is written. The type and its size list are left alone.
                    case "carlong":
                        //根据条件显示车长
                        tvCarLong.setText(list.get(options1));
                        car_size = list.get(options1);
                        break;
                    case "cartype":
                        //根据类型显示车辆
                        tvCarType.setText(list.get(options1));
                        car_type = list.get(options1);
                        // Requests the sizes for the chosen type. carSizeList is replaced when
                        // catSizeSucess answers.
                        mPresenter.carSizeChoose(list.get(options1));
                        break;
                }

            }
        })

                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {

                    }
                })

                .setItemVisibleCount(5)
                .build();
        // Only the first column gets data, and the null lists leave the second and third columns
        // empty.
        pvNoLinkOptions.setNPicker(list, null, null);
    }

    @Override
    public void findGoodsSuccess(List<FindGoodsNameBean> beans) {
        // Rebuilt in the same order as findGoodsBeans so that picker indexes line up with the
        // beans the "class" case reads.
        findGoods.clear();
        for (int i = 0; i < beans.size(); i++) {
            findGoods.add(beans.get(i).getData());
        }
        findGoodsBeans.clear();
        findGoodsBeans.addAll(beans);
    }

    @Override
    public void findGoodsTypeSuccess(List<FindGoodsBean> beans) {
        // Rebuilt in step with findGoodsTypeBeans, which the "name" case indexes with the same
        // position.
        findGoodsType.clear();
        for (int i = 0; i < beans.size(); i++) {
            findGoodsType.add(beans.get(i).getGoodsName());
        }
        findGoodsTypeBeans.clear();
        findGoodsTypeBeans.addAll(beans);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.pelterio.cfts.R.id.rlHuoWu:
                // The options picker is never built over an empty list.
                if (findGoods.size() <= 0) {
                    RxToast.info("暂无货物可选");
                    return;
                }
                initNoLinkOptionsPicker(findGoods, "class");
                pvNoLinkOptions.show();
                break;
            case com.pelterio.cfts.R.id.rlHuoWuName:
                if (findGoodsType.size() <= 0) {
                    RxToast.info("暂无货物可选");
                    return;
                }
                initNoLinkOptionsPicker(findGoodsType, "name");
                pvNoLinkOptions.show();
                break;
            case R.id.rlTimeClickStart:
                initTimePicker("start");
                pvTime.show();
                break;
            case R.id.rlTimeClickEnd:
                initTimePicker("end");
                pvTime.show();
                break;
            case com.pelterio.cfts.R.id.rlChooseMap:
                // The map screen receives longitudes under "fd"/"sd" and latitudes under
                // "fr"/"sr". Any side not yet chosen is sent as 0.0.
                Bundle bundle = new Bundle();
                bundle.putDouble("fd", deliveryLongitude);
                bundle.putDouble("fr", deliveryLatitude);
                bundle.putDouble("sd", receiptLongitude);
                bundle.putDouble("sr", receiptLatitude);
                RxActivityTool.skipActivity(context, MapShowActivity.class, bundle);
                break;
            case R.id.btnGoOn:
                // The checks run in this order, and the first one that fails shows its toast and
                // stops the submit.
                if (timeend.equals("") || timestart.equals("")) {
                    RxToast.info("请选择时间");
                    return;
                }
                if (car_size.equals("")) {
                    RxToast.info("请选择车长");
                    return;
                }
                if (car_type.equals("")) {
                    RxToast.info("请选择辆类型");
                    return;
                }
                if (goods_name.equals("") || goods_type.equals("")) {
                    RxToast.info("请选择货物");
                    return;
                }
                // An empty field, text that is no number (such as a lone "."), zero and negative
                // plan amounts are rejected.
                double planNum;
                try {
                    planNum = Double.parseDouble(etPlanNum.getText().toString());
                } catch (NumberFormatException e) {
                    planNum = 0;
                }
                if (planNum <= 0) {
                    RxToast.info("请输入计划量");
                    return;
                }

                double price;
                try {
                    // Unlike the plan amount, only an empty or non-numeric price stops the submit.
                    // Zero and negative prices pass.
                    price = Double.parseDouble(etHuoWuPrice.getText().toString());
                } catch (NumberFormatException e) {
                    RxToast.info("请输入价格");
                    return;
                }

                if (delivery_id.equals("")) {
                    RxToast.info("请选择发货地");
                    return;
                }
                if (receipt_id.equals("")) {
                    RxToast.info("请选择收货地");
                    return;
                }
                // The displayed texts are parsed back into milliseconds. Equal times give a
                // difference of 0, which passes, and only an end before the start is refused.
                if (RxTimeTool.string2Milliseconds(tvTimeEnd.getText().toString()) - RxTimeTool.string2Milliseconds(tvTimeStart.getText().toString()) < 0) {
                    RxToast.info("开始时间不能大于结束时间");
                    return;
                }
                //防止重复点击
                if (!RxTool.isFastClick(2000)) {
                    // The price field holds yuan and is sent as whole cents, rounded: "12.5" becomes
                    // 1250. The fields above are already checked before this call.
                    mPresenter.newNextGo(timestart, transport_mileage, goods_id, car_size, "1", orderId + "", delivery_id, road_type, etPlanNum.getText().toString(), Math.round(price * 100) + "", car_type, timeend, receipt_id);
                }
                break;
            case com.pelterio.cfts.R.id.rlFaHuoDi:
                // The "way" value 1 asks for an origin and 2 for a destination. These match the
                // attribution values the RxBus address handler tests.
                Bundle bundle1 = new Bundle();
                bundle1.putInt("way", 1);
                RxActivityTool.skipActivity(OnePieceActivity.this, ChooseWayActivity.class, bundle1);
                break;
            case com.pelterio.cfts.R.id.rlShouHuoDi:
                Bundle bundle2 = new Bundle();
                bundle2.putInt("way", 2);
                RxActivityTool.skipActivity(OnePieceActivity.this, ChooseWayActivity.class, bundle2);
                break;
            case com.pelterio.cfts.R.id.rlCarLong:
                //判断有没有
                if (carSizeList.size() <= 0) {
                    RxToast.info("暂无车辆选择");
                    return;
                }
                initNoLinkOptionsPicker(carSizeList, "carlong");
                pvNoLinkOptions.show();
                break;
            case com.pelterio.cfts.R.id.rlCarType:
                //判断有没有
                if (carTypeList.size() <= 0) {
                    RxToast.info("暂无车辆选择");
                    return;
                }
                initNoLinkOptionsPicker(carTypeList, "cartype");
                pvNoLinkOptions.show();
                break;
        }
    }

    @Override
    public void finWaySuccess(List<FindWayBean.RecordsBean> bean) {
        // Only the first record is used, and only when its status is 1. Otherwise nothing changes.
        // Here the mileage and road type come from the route itself, and no distance query is
        // made.
        if (bean.size() > 0 && bean.get(0).getCommonRouteStatus() == 1) {
            FindWayBean.RecordsBean route = bean.get(0);
            tvShouHuoDi.setText(getString(com.pelterio.cfts.R.string.delivery_text, route.getReceiptAddrName(), ""));
            tvFaHuoDi.setText(getString(com.pelterio.cfts.R.string.delivery_text, route.getDeliveryAddrName(), ""));
            tvKillMllion.setText(route.getDeliveryReceiptDistance() + "公里" + route.getDeliveryReceiptWay());
            delivery_id = route.getDeliveryAddrId();
            receipt_id = route.getReceiptAddrId();
            road_type = route.getDeliveryReceiptWay();
            transport_mileage = route.getDeliveryReceiptDistance() + "";
            deliveryLongitude = Double.parseDouble(route.getDeliveryLongitude());
            deliveryLatitude = Double.parseDouble(route.getDeliveryLatitude());
            receiptLongitude = Double.parseDouble(route.getReceiptLongitude());
            receiptLatitude = Double.parseDouble(route.getReceiptLatitude());
            start = new LatLonPoint(Double.parseDouble(route.getDeliveryLatitude()), Double.parseDouble(route.getDeliveryLongitude()));
            dest = new LatLonPoint(Double.parseDouble(route.getReceiptLatitude()), Double.parseDouble(route.getReceiptLongitude()));
        }
    }

    @Override
    public void catTypeSucess(List<CarChooseBean> list) {
        // The list is cleared first, so an empty response leaves it empty and the rlCarType guard
        // shows its toast.
        carTypeList.clear();
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                carTypeList.add(list.get(i).getCarType());
            }
        }
    }

    @Override
    public void catSizeSucess(List<CarChooseBean> list) {
        // Replaced on each answer to carSizeChoose, so the sizes follow the most recently
        // requested type.
        carSizeList.clear();
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                carSizeList.add(list.get(i).getCarSize());
            }
        }
    }

    @Override
    public void saveSucess(String orderplanid) {

        Bundle bundle = new Bundle();
        // plan_serial_num is set only in finSucess, so a loaded plan's id wins over the id
        // returned by the save.
        if (plan_serial_num.equals("")) {
            bundle.putString("num", orderplanid);
        } else {
            bundle.putString("num", plan_serial_num);
        }
        RxActivityTool.skipActivity(OnePieceActivity.this, OnePieceTwoActivity.class, bundle);
    }

    @Override
    public void finSucess(FindPlanBean bean) {
        // A non-empty road type marks a stored plan. A null road type also takes this branch,
        // because "".equals(null) is false.
        if (!"".equals(bean.getRoadType())) {
            //已设置
            deliveryLongitude = Double.parseDouble(bean.getDeliveryLongitude());
            deliveryLatitude = Double.parseDouble(bean.getDeliveryLatitude());
            receiptLongitude = Double.parseDouble(bean.getReceiptLongitude());
            receiptLatitude = Double.parseDouble(bean.getReceiptLatitude());
            start = new LatLonPoint(Double.parseDouble(bean.getDeliveryLatitude()), Double.parseDouble(bean.getDeliveryLongitude()));
            dest = new LatLonPoint(Double.parseDouble(bean.getReceiptLatitude()), Double.parseDouble(bean.getReceiptLongitude()));
            tvShouHuoDi.setText(getString(com.pelterio.cfts.R.string.delivery_text, bean.getPutAddrName(), ""));
            tvFaHuoDi.setText(getString(com.pelterio.cfts.R.string.delivery_text, bean.getSendAddrName(), ""));
            tvKillMllion.setText(bean.getTransportMileage() + "公里" + bean.getRoadType());
            tvHuoWuClass.setText(bean.getGoodsType());
            tvHuoWuName.setText(bean.getGoodsName());
            unit = bean.getMeteringCompany();
            tvHuoWuNum.setText(bean.getMeteringCompany() + "");
            etPlanNum.setText(bean.getPlanNum() + "");
            // The stored plan's unit price is divided by 100 for display, as in
            // initNoLinkOptionsPicker.
            etHuoWuPrice.setText(bean.getGoodsUnitPrice() / 100.0 + "");
            tvCarType.setText(bean.getCarType());
            tvCarLong.setText(bean.getCarSize());
            tvTimeStart.setText(RxTimeTool.milliseconds2String(bean.getDeliveryTime()));
            timestart = bean.getDeliveryTime() + "";
            tvTimeEnd.setText(RxTimeTool.milliseconds2String(bean.getAsofTime()));
            timeend = bean.getAsofTime() + "";
            // The name and size lists are requested again for the stored class and type, so the
            // pickers offer matching choices. The chosen values themselves are set directly below.
            mPresenter.getFindTypesGoods(bean.getGoodsTypeCode());
            mPresenter.carSizeChoose(bean.getCarType());
            car_size = bean.getCarSize();
            car_type = bean.getCarType();
            // Stored as text so saveSucess can prefer it over the id the save returns.
            plan_serial_num = bean.getOrderPlanId() + "";
            transport_mileage = bean.getTransportMileage() + "";
            road_type = bean.getRoadType();
            goods_name = bean.getGoodsName();
            goods_type = bean.getGoodsType();
            goods_id = bean.getGoodsId() + "";
            // orderId stays at the int default of 0 unless a stored plan was loaded. It is sent as
            // "0" by the btnGoOn submit.
            orderId = bean.getOrderPlanId();
            delivery_id = bean.getDeliveryId() + "";
            receipt_id = bean.getReceiptId() + "";
        } else {
            // Without a stored plan, the form is prefilled from the first common route, if
            // finWaySuccess receives one with status 1.
            mPresenter.getFindWay();
        }
    }

    @Override
    public void newsaveSucess(NewNexGoBean newNexGoBean) {
        // The next screen gets the new plan id along with the goods id and unit that were in
        // effect when the submit was made.
        Bundle bundle = new Bundle();
        bundle.putString("num", newNexGoBean.getOrderPlanId());
        bundle.putString("goodsid", goods_id);
        bundle.putString("unit", unit);
        RxActivityTool.skipActivity(OnePieceActivity.this, OnePieceTwoActivity.class, bundle);
    }


    @Override
    public void loadMore() {

    }
}
