/*
 * Stand-in for the AMap search SDK (com.amap.api:search, 7.9 line): the answer to a walk route
 * search. Only its type is used (RouteSearch.OnRouteSearchListener); this stand-in plans no walk routes.
 */
package com.amap.api.services.route;

public class WalkRouteResult {

    WalkRouteResult() {
    }
}
