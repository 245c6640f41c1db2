/*
 * Stand-in for the AMap 3D map SDK (com.amap.api:3dmap, 8.0 line): a camera move, made by
 * CameraUpdateFactory and given to AMap.moveCamera. It holds either a centre and zoom level, or an
 * area to show with padding around it.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
    final LatLng target;
    final float zoom;
    final LatLngBounds bounds;
    final int padding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }
}
