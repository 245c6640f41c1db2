/*
 * Stand-in for the AMap search SDK (com.amap.api:search, 7.9 line): the distance from one origin of a
 * distance search to its destination.
 */
package com.amap.api.services.route;

public class DistanceItem {
    private final float distance;

    DistanceItem(float distance) {
        this.distance = distance;
    }

    /** The distance, in metres. */
    public float getDistance() {
        return distance;
    }
}
