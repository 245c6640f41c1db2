/*
 * Stand-in for the AMap 3D map SDK (com.amap.api:3dmap, 8.0 line): a marker icon. This stand-in draws
 * no markers, so the icon is kept as the drawable resource id it was made from.
 */
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
