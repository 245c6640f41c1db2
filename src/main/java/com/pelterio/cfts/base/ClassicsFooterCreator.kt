/*
 * Supplies the refresh library with a default footer, built fresh on each call as a ClassicsFooter
 * with its drawable size set to 20F.
 */
package com.pelterio.cfts.base

import android.content.Context
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter

/**
 * smartRefresh
 */
internal object ClassicsFooterCreator : DefaultRefreshFooterCreator {
    /**
     * The setter's result is what gets returned, so the caller receives a footer already carrying
     * that size.
     */
    override fun createRefreshFooter(context: Context, layout: RefreshLayout): ClassicsFooter = ClassicsFooter(context).setDrawableSize(20F)
}
