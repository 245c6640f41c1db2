/*
 * Stateless click listener whose handler ignores every click, including a null view.
 */
package com.pelterio.cfts.ui.activity.waybill

import android.view.View

internal object EmptyViewClickListener : View.OnClickListener {
    override fun onClick(view: View?) {

    }
}
