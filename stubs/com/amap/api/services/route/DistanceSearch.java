/*
 * Stand-in for the AMap search SDK (com.amap.api:search, 7.9 line): distance measuring. AMap's service
 * cannot be reached here, so every type of query (0 straight line, 1 driving) gets the great-circle
 * distance from each origin to the destination, in whole metres; without a network it fails, as AMap's
 * does. The answer comes to the listener on the main thread, as AMap's does. The constructor throws
 * nothing, as in the 7.9 line.
 */
package com.amap.api.services.route;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class DistanceSearch {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnDistanceSearchListener listener;

    public DistanceSearch(Context context) {
        this.context = context;
    }

    public void setDistanceSearchListener(OnDistanceSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Measures query and answers onDistanceSearched with one item per origin, in the origins' order,
     * and code 1000; or with 1901 and no result when there is no origin or no destination, and 1804
     * (unknown host) and no result when the device has no network.
     */
    public void calculateRouteDistanceAsyn(DistanceQuery query) {
        final DistanceResult result;
        final int code;
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            result = null;
            code = StraightLine.CODE_UNKNOWN_HOST;
        } else if (query == null || query.getOrigins() == null || query.getOrigins().isEmpty()
                || query.getDestination() == null) {
            result = null;
            code = StraightLine.CODE_INVALID_PARAMETER;
        } else {
            List<DistanceItem> items = new ArrayList<>();
            for (LatLonPoint origin : query.getOrigins()) {
                items.add(new DistanceItem(Math.round(StraightLine.metres(origin, query.getDestination()))));
            }
            result = new DistanceResult(items);
            code = StraightLine.CODE_SUCCESS;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDistanceSearched(result, code);
                }
            }
        });
    }

    public interface OnDistanceSearchListener {
        void onDistanceSearched(DistanceResult distanceResult, int rCode);
    }

    /** Origins, one destination, and the type of distance (0 straight line, 1 driving). */
    public static class DistanceQuery {
        private List<LatLonPoint> origins = new ArrayList<>();
        private LatLonPoint destination;
        private int type = 1;

        public DistanceQuery() {
        }

        public List<LatLonPoint> getOrigins() {
            return origins;
        }

        public void setOrigins(List<LatLonPoint> origins) {
            this.origins = origins;
        }

        public LatLonPoint getDestination() {
            return destination;
        }

        public void setDestination(LatLonPoint destination) {
            this.destination = destination;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
