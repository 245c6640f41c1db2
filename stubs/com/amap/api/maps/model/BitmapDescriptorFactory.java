/*
 * Stand-in for the AMap 3D map SDK (com.amap.api:3dmap, 8.0 line): makes marker icons.
 */
package com.amap.api.maps.model;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    /** An icon from a drawable resource (kept as its id; nothing is drawn). */
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
