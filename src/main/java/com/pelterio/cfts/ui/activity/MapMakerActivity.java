package com.pelterio.cfts.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DistanceResult;
import com.amap.api.services.route.DistanceSearch;
import com.pelterio.cfts.R;

import java.util.Collections;

/**
 * 车辆位置界面: the car's position ("cart" latitude, "cars" longitude) against a delivery or receipt
 * point ("s" longitude, "t" latitude, as strings), with the distance between them. "tag" is "get"
 * for the receipt point; anything else shows the delivery point.
 */
public class MapMakerActivity extends AppCompatActivity {
    MapView mapView;
    AMap aMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_maker);
        mapView = findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        final TextView tvDistance = findViewById(R.id.tvDistance);

        LatLng car = new LatLng(getIntent().getDoubleExtra("cart", 0), getIntent().getDoubleExtra("cars", 0));
        LatLng point = new LatLng(parse(getIntent().getStringExtra("t")), parse(getIntent().getStringExtra("s")));
        boolean receipt = "get".equals(getIntent().getStringExtra("tag"));

        aMap.addMarker(new MarkerOptions().position(car).title("车辆位置")
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.now_car)));
        aMap.addMarker(new MarkerOptions().position(point).title(receipt ? "收货点" : "发货点")
                .icon(BitmapDescriptorFactory.fromResource(receipt ? R.mipmap.get_back : R.mipmap.send_back)));
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(car, 11));

        DistanceSearch search = new DistanceSearch(this);
        search.setDistanceSearchListener(new DistanceSearch.OnDistanceSearchListener() {
            @Override
            public void onDistanceSearched(DistanceResult result, int code) {
                if (code == 1000 && result != null && !result.getDistanceResults().isEmpty()) {
                    float metres = result.getDistanceResults().get(0).getDistance();
                    tvDistance.setText(String.format("距%s %.1f公里", receipt ? "收货点" : "发货点", metres / 1000));
                } else {
                    tvDistance.setText("无法计算距离");
                }
            }
        });
        DistanceSearch.DistanceQuery query = new DistanceSearch.DistanceQuery();
        query.setOrigins(Collections.singletonList(new LatLonPoint(car.latitude, car.longitude)));
        query.setDestination(new LatLonPoint(point.latitude, point.longitude));
        query.setType(0);
        search.calculateRouteDistanceAsyn(query);
    }

    private static double parse(String value) {
        try {
            return value == null ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
