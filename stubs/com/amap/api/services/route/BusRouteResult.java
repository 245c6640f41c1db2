/*
 * Stand-in for the AMap search SDK (com.amap.api:search, 7.9 line): the answer to a bus route
 * search. Only its type is used (RouteSearch.OnRouteSearchListener); this stand-in plans no bus routes.
 */
package com.amap.api.services.route;

public class BusRouteResult {

    BusRouteResult() {
    }
}
