/*
 * Plans a driving route between a delivery point and a receipt point passed as Intent extras, then
 * draws it on an AMap map. onCreate registers a RouteSearch listener before starting the
 * asynchronous query, so the result reaches onDriveRouteSearched. That callback clears the map and
 * hands the first returned path to DrivingRouteOverLay. The MapView receives the activity's
 * lifecycle calls through the overridden callbacks.
 */
package com.pelterio.cfts.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Polyline;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.pelterio.cfts.R;

/**
 * 根据经纬度起点终点计算路线实现类
 */
public class MapShowActivity extends AppCompatActivity {
    MapView mapView = null;
    AMap aMap;
    /**
     * Holds the most recent successful drive result and is replaced on each successful callback.
     */
    private DriveRouteResult mDriveRouteResult;
    private RouteSearch routeSearch;
    private Polyline polyline;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mapshow);
        mapView = findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        double deliveryLongitude=getIntent().getDoubleExtra("fd",0);//发货点经度
        double deliveryLatitude=getIntent().getDoubleExtra("fr",0);//发货点纬度
        double receiptLongitude=getIntent().getDoubleExtra("sd",0);//收货点经度
        double receiptLatitude=getIntent().getDoubleExtra("sr",0);//收货点纬度
        // LatLonPoint takes latitude first. Missing extras default to 0, so the query then uses
        // (0, 0) for that end.
        LatLonPoint deliveryPoint = new LatLonPoint(deliveryLatitude,deliveryLongitude);
        LatLonPoint receiptPoint = new LatLonPoint(receiptLatitude,receiptLongitude);
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // The listener must be set before calculateDriveRouteAsyn below, because that is where the
        // result is delivered.
        routeSearch = new RouteSearch(this);
        // 设置搜索监听回调
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int rCode) {
                // 清除之前绘制的所有覆盖物
                aMap.clear();
                // clear has already run, so a failed search leaves the map empty. Only code 1000
                // with at least one path gets drawn.
                if (rCode == 1000) {
                    if (driveRouteResult != null && driveRouteResult.getPaths() != null && driveRouteResult.getPaths().size() > 0) {
                        mDriveRouteResult = driveRouteResult;
                        // Only the first of the returned paths is shown.
                        DrivePath drivePath = mDriveRouteResult.getPaths().get(0);
                        DrivingRouteOverLay drivingRouteOverlay = new DrivingRouteOverLay(
                                MapShowActivity.this.getApplicationContext(), aMap, drivePath,
                                mDriveRouteResult.getStartPos(),
                                mDriveRouteResult.getTargetPos(), null);
                        drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                        drivingRouteOverlay.setIsColorfulline(true);//是否用颜色展示交通拥堵情况
                        // On this new overlay, removeFromMap runs before addToMap, and zoomToSpan
                        // is called last.
                        drivingRouteOverlay.removeFromMap();
                        drivingRouteOverlay.addToMap();
                        drivingRouteOverlay.zoomToSpan();
                    }
                }
            }

            // Only a drive query is issued, so the bus, walk and ride callbacks are left empty.
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int rCode) {

            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int rCode) {
            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int rCode) {

            }

        });
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                deliveryPoint,
                receiptPoint
        );
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo
                , 0, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        // Returns at once, and the result arrives later in the listener set above.
        routeSearch.calculateDriveRouteAsyn(query);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

}
