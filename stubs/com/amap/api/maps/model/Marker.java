/*
 * Stand-in for the AMap 3D map SDK (com.amap.api:3dmap, 8.0 line): a marker on an AMap, returned by
 * AMap.addMarker. It copies its options, so changing them later does not move it.
 */
package com.amap.api.maps.model;

import java.util.List;

public final class Marker {
    private final LatLng position;
    private final BitmapDescriptor icon;
    private final String title;
    private final String snippet;
    private final List<Marker> mapMarkers;

    /** Made by AMap.addMarker; mapMarkers is that map's list of markers, which remove() takes it out of. */
    public Marker(MarkerOptions options, List<Marker> mapMarkers) {
        this.position = options.position;
        this.icon = options.icon;
        this.title = options.title;
        this.snippet = options.snippet;
        this.mapMarkers = mapMarkers;
    }

    /** Takes this marker off its map; does nothing if it is already off. */
    public void remove() {
        mapMarkers.remove(this);
    }
}
