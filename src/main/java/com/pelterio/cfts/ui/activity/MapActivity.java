/*
 * Shows a shipment on an AMap map. Coordinates and a list of vehicle track points arrive as Intent
 * extras, onCreate draws markers and a line from them, and showDia opens a full-screen notice for
 * each expected item that is missing. aMap is taken from the MapView once and used by every
 * drawing step. The MapView is created in onCreate, and each later lifecycle override calls super
 * first and then the matching MapView method.
 */
package com.pelterio.cfts.ui.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.trace.LBSTraceClient;
import com.vondear.rxtool.RxTimeTool;
import com.pelterio.cfts.R;
import com.pelterio.cfts.bean.CarAddressBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图轨迹界面
 */
public class MapActivity extends AppCompatActivity {
    MapView mapView = null;
    /**
     * Obtained from mapView in onCreate; every marker and the polyline below are added through it.
     */
    AMap aMap;
    private LBSTraceClient mTraceClient;
    private String tag ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_way);
        mapView = findViewById(R.id.map);
        // The MapView must get onCreate with the saved state before getMap is called or anything
        // is drawn.
        mapView.onCreate(savedInstanceState);
        tag = getIntent().getStringExtra("tag");
        // Each coordinate extra defaults to 0 when absent. The checks below treat 0 or less as no
        // data, so a point with a negative coordinate is skipped as well.
        double deliveryLongitude=getIntent().getDoubleExtra("fd",0);//发货点经度
        double deliveryLatitude=getIntent().getDoubleExtra("fr",0);//发货点纬度
        double receiptLongitude=getIntent().getDoubleExtra("sd",0);//收货点经度
        double receiptLatitude=getIntent().getDoubleExtra("sr",0);//收货点纬度
        double carLongitude=getIntent().getDoubleExtra("sendd",0);//车辆最新运输轨迹点的经度
        double carLatitude=getIntent().getDoubleExtra("sendr",0);//车辆最新运输轨迹点的纬度

        double unloadLongitude=getIntent().getDoubleExtra("getd",0);//泄货点的经度
        double unloadLatitude=getIntent().getDoubleExtra("getr",0);//泄货点的纬度


        // The "car" extra must be present, since size() is called on it without a null check.
        ArrayList<CarAddressBean> carAddresses= (ArrayList<CarAddressBean>) getIntent().getSerializableExtra("car");

        if (aMap == null) {
            aMap = mapView.getMap();
        }

        //绘制最新运输轨迹
        List<LatLng> points = new ArrayList<LatLng>();
        // Points keep list order, so the polyline joins them in that order. For example, three
        // addresses give three now_car markers and one line of two segments.
        if(carAddresses.size()>0) {
            for (int i = 0; i < carAddresses.size(); i++) {
                points.add(new LatLng(carAddresses.get(i).getLatitude(), carAddresses.get(i).getLongitude()));

                // Each getUtc value must be a decimal millisecond count, or Long.parseLong throws
                // NumberFormatException. The formatted time becomes the marker snippet and the
                // plate number becomes its title.
                aMap.addMarker(new MarkerOptions().position(points.get(i)).icon(BitmapDescriptorFactory
                        .fromResource(R.mipmap.now_car)).title(carAddresses.get(i).getPlateNum())
                        .snippet(RxTimeTool.milliseconds2String(Long.parseLong(carAddresses.get(i).getUtc()))));// 添加停留过的点
            }
            aMap.addPolyline(new PolylineOptions().
                    addAll(points).width(10).color(Color.argb(255, 1, 1, 1)));
        }else {
            showDia("暂无车辆运输轨迹点数据。");
        }
        // The delivery and receipt points are judged present by latitude alone, while the car and
        // unload points below are judged by longitude.
        if(deliveryLatitude>0){
            //添加发货点
            LatLng sendLoc = new LatLng(deliveryLatitude, deliveryLongitude);
            aMap.addMarker(new MarkerOptions().position(sendLoc).icon(BitmapDescriptorFactory
                    .fromResource(R.mipmap.send_back)));
        }else {
            showDia("暂无发货点数据。");
        }
        if(receiptLatitude>0){
            //添加收货点终点
            LatLng endLoc = new LatLng(receiptLatitude, receiptLongitude);
            aMap.addMarker(new MarkerOptions().position(endLoc).icon(BitmapDescriptorFactory
                    .fromResource(R.mipmap.get_back)));
        }else {
            showDia("暂无收货点数据。");
        }
        // An empty track list and a missing latest position show the same message, so two
        // identical dialogs can appear together.
        if(carLongitude>0) {
            //绘制车辆最新轨迹位置
            LatLng lstLocation = new LatLng(carLatitude, carLongitude);
            aMap.addMarker(new MarkerOptions().position(lstLocation).icon(BitmapDescriptorFactory
                    .fromResource(R.mipmap.get_address)));
        }else {
            showDia("暂无车辆运输轨迹点数据。");
        }
        // The unload point is optional, so no dialog is shown when it is missing.
        if(unloadLongitude>0) {
            // 添加泄货点
            LatLng unloadLoc = new LatLng(unloadLatitude, unloadLongitude);
            aMap.addMarker(new MarkerOptions().position(unloadLoc).icon(BitmapDescriptorFactory
                    .fromResource(R.mipmap.xie_back)));
        }


        // The camera centers on the delivery point at zoom 11 even when that point was missing, in
        // which case it centers on latitude 0, longitude 0.
        LatLng startLoc = new LatLng(deliveryLatitude, deliveryLongitude);
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(startLoc, 11));//设置缩放比例
    }

    /**
     * Opens a full-screen, cancelable dialog showing message. Each call creates a new dialog, so several
     * missing items stack several dialogs.
     */
    private void showDia(String message) {
        final Dialog dia = new Dialog(this, R.style.fullscreen_dialog);
        final View v = LayoutInflater.from(this).inflate(R.layout.not_have_address, null, false);
        TextView textView =  v.findViewById(R.id.tvAddressText);
        Button btcolse =  v.findViewById(R.id.btnClose);

        dia.setContentView(v);
        dia.getWindow().setGravity(Gravity.CENTER);
        dia.setCanceledOnTouchOutside(true);
        dia.setCancelable(true);
        // Width and height are set on the window's attributes and written back with setAttributes,
        // so the dialog window covers the whole screen.
        WindowManager.LayoutParams params = dia.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dia.getWindow().setAttributes(params);
        textView.setText(message);


        //关闭
        btcolse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dia.dismiss();
            }
        });
        dia.show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the map view after the activity's own teardown has run.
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
