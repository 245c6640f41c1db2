/*
 * Stand-in for the AMap search SDK (com.amap.api:search, 7.9 line): route planning. AMap's route
 * service cannot be reached here, so a driving route is the straight line from the start through the
 * waypoints to the end, measured along the great circle, with its duration at an average of 60 km/h.
 * The answer comes to the listener on the main thread, as AMap's does. The constructor throws nothing,
 * as in the 7.9 line.
 */
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class RouteSearch {
    /** Average driving speed, in metres per second (60 km/h), used for a route's duration. */
    private static final double DRIVING_SPEED = 60 / 3.6;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
        this.context = context;
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Plans the driving route of query and answers onDriveRouteSearched with code 1000, or with
     * 1901 and no result when the query has no start or end.
     */
    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        final DriveRouteResult result;
        final int code;
        // AMap's route search needs the network, but this stub plans a route without one and never
        // answers 1804, unlike DistanceSearch here.
        FromAndTo fromAndTo = query == null ? null : query.getFromAndTo();
        if (fromAndTo == null || fromAndTo.getFrom() == null || fromAndTo.getTo() == null) {
            result = null;
            code = StraightLine.CODE_INVALID_PARAMETER;
        } else {
            List<LatLonPoint> points = new ArrayList<>();
            points.add(fromAndTo.getFrom());
            if (query.getPassedByPoints() != null) {
                points.addAll(query.getPassedByPoints());
            }
            points.add(fromAndTo.getTo());
            double metres = StraightLine.metres(points);
            DrivePath path = new DrivePath(points, Math.round(metres), Math.round(metres / DRIVING_SPEED));
            List<DrivePath> paths = new ArrayList<>();
            paths.add(path);
            result = new DriveRouteResult(fromAndTo.getFrom(), fromAndTo.getTo(), paths);
            code = StraightLine.CODE_SUCCESS;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDriveRouteSearched(result, code);
                }
            }
        });
    }

    /** Answers of the route searches; only driving routes are planned by this stand-in. */
    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);

        void onRideRouteSearched(RideRouteResult result, int rCode);
    }

    /** The start and end of a route. */
    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    /**
     * A driving route request: start and end, driving mode, waypoints (may be null), areas and a
     * road to avoid (kept, but a straight line avoids nothing).
     */
    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;
        private final int mode;
        private final List<LatLonPoint> passedByPoints;
        private final List<List<LatLonPoint>> avoidPolygons;
        private final String avoidRoad;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.passedByPoints = passedByPoints;
            this.avoidPolygons = avoidPolygons;
            this.avoidRoad = avoidRoad;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }

        public List<LatLonPoint> getPassedByPoints() {
            return passedByPoints;
        }
    }
}
