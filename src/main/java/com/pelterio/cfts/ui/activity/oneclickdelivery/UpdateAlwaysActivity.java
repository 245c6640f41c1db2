/*
 * Creates or edits a saved route between a start address and a destination address, and shows the
 * road distance between them. init takes an optional existing record from the intent, seeds both
 * points and the form from it, and listens on RxBus for addresses picked on ChooseWayActivity.
 * Each time both points are known, findWayLong queries AMap asynchronously and writes the distance
 * to the screen and to juli. The button checks the four string fields and hands them to the
 * presenter, and saveSucess broadcasts a refresh and closes the screen.
 */
package com.pelterio.cfts.ui.activity.oneclickdelivery;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DistanceResult;
import com.amap.api.services.route.DistanceSearch;
import com.blankj.rxbus.RxBus;
import com.vondear.rxtool.RxActivityTool;
import com.vondear.rxtool.view.RxToast;
import com.pelterio.cfts.base.BaseActivity;
import com.pelterio.cfts.bean.FindAddrBean;
import com.pelterio.cfts.bean.FindWayBean;
import com.pelterio.cfts.bean.RefreBean;
import com.pelterio.cfts.ui.presenter.UpdateAlwaysPresenter;
import com.pelterio.cfts.ui.view.UpdateAlwaysView;
import com.pelterio.freight.transport.R;

import java.util.ArrayList;
import java.util.List;

public class UpdateAlwaysActivity extends BaseActivity<UpdateAlwaysView, UpdateAlwaysPresenter> implements View.OnClickListener, UpdateAlwaysView {


    @BindView(R.id.tvFaHuoDi)
    TextView tvFaHuoDi;
    @BindView(R.id.tvShouHuoDi)
    TextView tvShouHuoDi;
    @BindView(R.id.tvKillMllion)
    TextView tvKillMllion;
    @BindView(R.id.btnNewAddress)
    Button btnNewAddress;
    @BindView(com.pelterio.cfts.R.id.rlFaHuoDi)
    RelativeLayout rlFaHuoDi;
    @BindView(com.pelterio.cfts.R.id.rlShouHuoDi)
    RelativeLayout rlShouHuoDi;
    @BindView(com.pelterio.cfts.R.id.rlChooseMap)
    RelativeLayout rlChooseMap;

    /**
     * Null when the intent carries no "value" extra, which makes this a new route. Otherwise its
     * way id is sent on save so that record is updated.
     */
    private FindWayBean.RecordsBean wayRecord;

    @Override
    public UpdateAlwaysPresenter initPresenter() {
        return new UpdateAlwaysPresenter();
    }


    /**
     * An empty string in any of these four means "not filled in yet", and the save button refuses
     * to submit while any is empty.
     */
    private String fahuoID = "";
    private String shouhuoID = "";
    private String juli = "";
    private String fangshi = "";
    /**
     * Both stay null until known. findWayLong does nothing until both are set.
     */
    private LatLonPoint start = null, dest = null;

    @Override
    public void init(Bundle savedInstanceState) {
        wayRecord = (FindWayBean.RecordsBean) getIntent().getSerializableExtra("value");
        if (wayRecord != null) {
            // parseDouble throws on a missing or non-numeric coordinate in the record. LatLonPoint
            // takes latitude first.
            dest = new LatLonPoint(Double.parseDouble(wayRecord.getReceiptLatitude()), Double.parseDouble(wayRecord.getReceiptLongitude()));
            start = new LatLonPoint(Double.parseDouble(wayRecord.getDeliveryLatitude()), Double.parseDouble(wayRecord.getDeliveryLongitude()));

        }

        findWayLong();
        rlChooseMap.setOnClickListener(this);
        rlFaHuoDi.setOnClickListener(this);
        rlShouHuoDi.setOnClickListener(this);
        btnNewAddress.setOnClickListener(this);

        // An address picked elsewhere arrives here. Attribution 2 replaces the destination, 1
        // replaces the start, and any other value changes neither, though the distance is still
        // requested again.
        RxBus.getDefault().subscribe(this, new RxBus.Callback<FindAddrBean.RecordsBean>() {
            @Override
            public void onEvent(FindAddrBean.RecordsBean recordsBean) {
                if (recordsBean.getAddrAttribution() == 2) {
                    shouhuoID = recordsBean.getAddrId() + "";
                    tvShouHuoDi.setText(recordsBean.getAddrName());
                    dest = new LatLonPoint(Double.parseDouble(recordsBean.getLatitude()), Double.parseDouble(recordsBean.getLongitude()));
                } else if (recordsBean.getAddrAttribution() == 1) {
                    fahuoID = recordsBean.getAddrId() + "";
                    tvFaHuoDi.setText(recordsBean.getAddrName());
                    start = new LatLonPoint(Double.parseDouble(recordsBean.getLatitude()), Double.parseDouble(recordsBean.getLongitude()));
                }
                // Re-queries with the updated pair. For a new route where only the start has been
                // picked, the query is skipped until the destination arrives.
                findWayLong();
            }
        });
        // These lines run after findWayLong has started its async query, so they seed juli and
        // fangshi from the record, and the query result replaces juli and the distance text when
        // it arrives (a failed query leaves juli empty).
        if (wayRecord != null) {
            tvShouHuoDi.setText(wayRecord.getReceiptAddrName());
            tvFaHuoDi.setText(wayRecord.getDeliveryAddrName());
            tvKillMllion.setText(wayRecord.getDeliveryReceiptDistance() + wayRecord.getDeliveryReceiptWay());
            fahuoID = wayRecord.getDeliveryAddrId();
            shouhuoID = wayRecord.getReceiptAddrId();
            juli = wayRecord.getDeliveryReceiptDistance();
            fangshi = wayRecord.getDeliveryReceiptWay();
        }

    }

    private DistanceSearch distanceSearch;

    private void findWayLong() {
        if (start != null && dest != null) {
            //初始化高速优先模式
            fangshi = "高速优先";
            distanceSearch = new DistanceSearch(context);
            distanceSearch.setDistanceSearchListener(new DistanceSearch.OnDistanceSearchListener() {
                @Override
                public void onDistanceSearched(DistanceResult distanceResult, int i) {
                    // 1000 is AMap's success code. On any other (no network, a service error)
                    // there is no result, and the earlier distance is not this route's.
                    if (i != 1000 || distanceResult == null || distanceResult.getDistanceResults().isEmpty()) {
                        tvKillMllion.setText("无法计算距离");
                        juli = "";
                        return;
                    }
                    // AMap reports metres, so dividing by 1000.0f gives kilometres. For example,
                    // 12345 is shown as "12.345公里 高速优先".
                    tvKillMllion.setText(distanceResult.getDistanceResults().get(0).getDistance() / 1000.0f + "公里 高速优先");
                    // Stores only the kilometre number, without a unit, as the distance that is
                    // saved.
                    juli = distanceResult.getDistanceResults().get(0).getDistance() / 1000.0f + "";
                }
            });
            DistanceSearch.DistanceQuery distanceQuery = new DistanceSearch.DistanceQuery();
            // A single origin is sent, so the result at index 0 is the route from start to dest.
            List<LatLonPoint> points = new ArrayList<>();
            points.add(start);
            distanceQuery.setOrigins(points);
            distanceQuery.setDestination(dest);
            //设置测量距离的模式
            distanceQuery.setType(1);
            distanceSearch.calculateRouteDistanceAsyn(distanceQuery);
        }
    }


    /**
     * No work here; all setup happens in init.
     */
    @Override
    public void initEventAndData() {

    }

    @Override
    public void refreData() {

    }

    @Override
    public void loadMore() {

    }

    @Override
    public int getLayout() {
        return com.pelterio.cfts.R.layout.activity_update_always;
    }

    @Override
    public String getTitleStr() {
        return "路线管理";
    }

    /**
     * Closes the screen without saving; no address or distance is kept.
     */
    @Override
    public void onBackIv() {
        super.onBackIv();
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnNewAddress:
                // All four values are needed; juli stays empty for a new route until a distance
                // result arrives, and is empty after a failed distance search.
                if (fahuoID.equals("") || fangshi.equals("") || shouhuoID.equals("") || juli.equals("")) {
                    RxToast.info("请先完善信息");
                } else {
                    if (wayRecord == null) {
                        // An empty way id is passed when no record was given, and the record's id
                        // otherwise.
                        mPresenter.saveWay(fahuoID, shouhuoID, juli, fangshi, "");
                    } else {
                        mPresenter.saveWay(fahuoID, shouhuoID, juli, fangshi, wayRecord.getWayId() + "");
                    }
                }
                break;
            case com.pelterio.cfts.R.id.rlFaHuoDi:
                Bundle bundle = new Bundle();
                // The extra 1 here and 2 below match the attribution values the RxBus callback
                // uses to tell start from destination.
                bundle.putInt("way", 1);
                RxActivityTool.skipActivity(this, ChooseWayActivity.class, bundle);
                break;
            case com.pelterio.cfts.R.id.rlShouHuoDi:
                Bundle bundle1 = new Bundle();
                bundle1.putInt("way", 2);
                RxActivityTool.skipActivity(this, ChooseWayActivity.class, bundle1);
                break;

        }
    }

    /**
     * Called through UpdateAlwaysView after the presenter saves. The posted RefreBean lets RxBus
     * subscribers reload their addresses before this screen finishes.
     */
    @Override
    public void saveSucess() {
        //保存成功 刷新地址
        RxBus.getDefault().post(new RefreBean());
        finish();
    }


}
