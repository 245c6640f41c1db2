/*
 * Part of the stand-in for the AMap search SDK (com.amap.api:search, 7.9 line), not an AMap class.
 * AMap's route service cannot be reached here, so the route and distance searches measure the
 * great-circle (haversine) distance between the points instead of the road distance.
 */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

final class StraightLine {
    /** AMap's result code for a search that succeeded. */
    static final int CODE_SUCCESS = 1000;
    /** AMap's result code for a search whose parameters are missing or wrong. */
    static final int CODE_INVALID_PARAMETER = 1901;
    /** AMap's result code for a search whose host cannot be found, as without a network. */
    static final int CODE_UNKNOWN_HOST = 1804;

    /** Mean radius of the Earth, in metres. */
    private static final double EARTH_RADIUS = 6371008.8;

    private StraightLine() {
    }

    /** Great-circle distance from a to b, in metres. */
    static double metres(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** Length of the line through points, in order, in metres. */
    static double metres(List<LatLonPoint> points) {
        double total = 0;
        for (int i = 1; i < points.size(); i++) {
            total += metres(points.get(i - 1), points.get(i));
        }
        return total;
    }
}
