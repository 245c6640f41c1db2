/*
 * Closes the dialog given at construction whenever its attached view is clicked.
 */
package com.pelterio.cfts.ui.activity.waybill

import android.app.Dialog
import android.view.View

internal class AlertAdDismissListener(private val dialog: Dialog) : View.OnClickListener {

    override fun onClick(view: View) {
        dialog.dismiss()
    }
}
