/*
 * Stand-in for the AMap search SDK (com.amap.api:search, 7.9 line): one planned driving route. Here it
 * is the straight line from start through the waypoints to end (see RouteSearch).
 */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class DrivePath {
    private final List<LatLonPoint> polyline;
    private final float distance;
    private final long duration;

    DrivePath(List<LatLonPoint> polyline, float distance, long duration) {
        this.polyline = polyline;
        this.distance = distance;
        this.duration = duration;
    }

    /** The points of the route, start to end. */
    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    /** Length of the route, in metres. */
    public float getDistance() {
        return distance;
    }

    /** Driving time of the route, in seconds. */
    public long getDuration() {
        return duration;
    }
}
