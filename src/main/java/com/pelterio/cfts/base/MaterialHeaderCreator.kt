/*
 * Supplies the refresh library with a default header, a plain MaterialHeader.
 */
package com.pelterio.cfts.base

import android.content.Context
import com.scwang.smartrefresh.header.MaterialHeader
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator
import com.scwang.smartrefresh.layout.api.RefreshLayout

/**
 * smartRefresh
 */
internal object MaterialHeaderCreator : DefaultRefreshHeaderCreator {
    /**
     * A new header is built from the context alone on each call, so no layout shares an instance.
     */
    override fun createRefreshHeader(context: Context, layout: RefreshLayout): MaterialHeader = MaterialHeader(context)
}
