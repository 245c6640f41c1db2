/*
 * Stand-in for the AMap 3D map SDK (com.amap.api:3dmap, 8.0 line): what a line looks like, given to
 * AMap.addPolyline. Each setter returns this options object for chaining.
 */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {
    final List<LatLng> points = new ArrayList<>();
    float width = 10f;
    int color = 0xFF000000;

    /** Appends the points, in order, to the end of the line. */
    public PolylineOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) {
            this.points.add(point);
        }
        return this;
    }

    /** Line width in pixels. */
    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    /** Line colour as ARGB. */
    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }
}
