package com.pelterio.cfts.ui.activity;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.pelterio.cfts.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线图层: draws one planned driving route on an AMap — a start marker, an end marker, markers on
 * the waypoints, and a line through the route's points — and can take it off again or move the
 * camera to show all of it.
 */
public class DrivingRouteOverLay {
    /** Line colour when traffic colouring is on; the route search reports no traffic, so it is all "clear". */
    private static final int COLOR_TRAFFIC_CLEAR = Color.rgb(0x00, 0xB0, 0x50);
    /** Line colour when traffic colouring is off. */
    private static final int COLOR_ROUTE = Color.rgb(0x53, 0x7E, 0xDE);
    /** Line width, in dp. */
    private static final float LINE_WIDTH_DP = 6f;
    /** Free space kept around the route by zoomToSpan, in dp. */
    private static final int SPAN_PADDING_DP = 50;

    private final AMap aMap;
    private final DrivePath drivePath;
    private final LatLng startPoint;
    private final LatLng endPoint;
    private final List<LatLonPoint> throughPoints;
    private final float density;

    private boolean nodeIconVisible = true;
    private boolean colorfulLine = true;
    /** What addToMap put on the map, so removeFromMap can take exactly that off. */
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();

    /**
     * @param throughPoints waypoints of the route, or null for none
     */
    public DrivingRouteOverLay(Context context, AMap aMap, DrivePath drivePath, LatLonPoint start,
                               LatLonPoint end, List<LatLonPoint> throughPoints) {
        this.aMap = aMap;
        this.drivePath = drivePath;
        this.startPoint = toLatLng(start);
        this.endPoint = toLatLng(end);
        this.throughPoints = throughPoints;
        this.density = context.getResources().getDisplayMetrics().density;
    }

    /** Whether addToMap puts markers on the waypoints. */
    public void setNodeIconVisibility(boolean visible) {
        this.nodeIconVisible = visible;
    }

    /** Whether the line is drawn in the traffic colours rather than the plain route colour. */
    public void setIsColorfulline(boolean colorful) {
        this.colorfulLine = colorful;
    }

    /** Puts the route on the map. Call removeFromMap first to avoid drawing it twice. */
    public void addToMap() {
        markers.add(aMap.addMarker(new MarkerOptions().position(startPoint)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.send_back)).title("起点")));
        markers.add(aMap.addMarker(new MarkerOptions().position(endPoint)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.get_back)).title("终点")));
        if (nodeIconVisible && throughPoints != null) {
            for (LatLonPoint point : throughPoints) {
                markers.add(aMap.addMarker(new MarkerOptions().position(toLatLng(point)).title("途经点")));
            }
        }
        polylines.add(aMap.addPolyline(new PolylineOptions().addAll(routePoints())
                .width(LINE_WIDTH_DP * density)
                .color(colorfulLine ? COLOR_TRAFFIC_CLEAR : COLOR_ROUTE)));
    }

    /** Takes off the map everything addToMap put there. */
    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        polylines.clear();
    }

    /** Moves the camera so the whole route, start and end included, is in view. */
    public void zoomToSpan() {
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        bounds.include(startPoint);
        bounds.include(endPoint);
        for (LatLng point : routePoints()) {
            bounds.include(point);
        }
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), Math.round(SPAN_PADDING_DP * density)));
    }

    /** The points of the route, start to end: the path's own points, or start and end if it has none. */
    private List<LatLng> routePoints() {
        List<LatLng> points = new ArrayList<>();
        if (drivePath != null && drivePath.getPolyline() != null) {
            for (LatLonPoint point : drivePath.getPolyline()) {
                points.add(toLatLng(point));
            }
        }
        if (points.isEmpty()) {
            points.add(startPoint);
            points.add(endPoint);
        }
        return points;
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
