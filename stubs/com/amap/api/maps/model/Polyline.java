/*
 * Stand-in for the AMap 3D map SDK (com.amap.api:3dmap, 8.0 line): a line on an AMap, returned by
 * AMap.addPolyline. It copies its options, so changing them later does not change it.
 */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<LatLng> points;
    private final float width;
    private final int color;
    private final List<Polyline> mapPolylines;

    /** Made by AMap.addPolyline; mapPolylines is that map's list of lines, which remove() takes it out of. */
    public Polyline(PolylineOptions options, List<Polyline> mapPolylines) {
        this.points = new ArrayList<>(options.points);
        this.width = options.width;
        this.color = options.color;
        this.mapPolylines = mapPolylines;
    }

    /** Takes this line off its map; does nothing if it is already off. */
    public void remove() {
        mapPolylines.remove(this);
    }
}
