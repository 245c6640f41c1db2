/*
 * Stand-in for the AMap search SDK (com.amap.api:search, 7.9 line): the answer to a distance search,
 * one item per origin in the order of the query's origins.
 */
package com.amap.api.services.route;

import java.util.List;

public class DistanceResult {
    private final List<DistanceItem> distanceResults;

    DistanceResult(List<DistanceItem> distanceResults) {
        this.distanceResults = distanceResults;
    }

    public List<DistanceItem> getDistanceResults() {
        return distanceResults;
    }
}
