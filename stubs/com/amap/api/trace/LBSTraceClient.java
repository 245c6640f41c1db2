/*
 * Stand-in for the AMap 3D map SDK (com.amap.api:3dmap, 8.0 line): the track-correction client. The
 * app only declares a field of this type and never uses it, so there is no service behind it.
 */
package com.amap.api.trace;

public class LBSTraceClient {

    private LBSTraceClient() {
    }
}
