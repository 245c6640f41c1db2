/*
 * Stateless, shared item-click listener for quick adapters whose handler ignores every tap, so
 * rows do nothing.
 */
package com.pelterio.cfts.ui.activity.waybill

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

internal object EmptyItemClickListener : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(baseQuickAdapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {

    }
}
