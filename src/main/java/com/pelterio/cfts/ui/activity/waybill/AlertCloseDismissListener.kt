/*
 * Dismisses the dialog passed in whenever the view it listens on is clicked.
 */
package com.pelterio.cfts.ui.activity.waybill

import android.app.Dialog
import android.view.View

internal class AlertCloseDismissListener(private val dialog: Dialog) : View.OnClickListener {

    override fun onClick(view: View) {
        dialog.dismiss()
    }
}
