/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout, 1.1 line; not served by any
 * registry here, and the 2.x artifacts use other packages).
 * Marks a view that SmartRefreshLayout shows above its content while pulling down and refreshing.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
