/*
 * Stateless shared time-picker listener that ignores every selection change, including a null
 * date.
 */
package com.pelterio.cfts.ui.activity.waybill

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import java.util.Date

internal object EmptyTimeSelectChangeListener : OnTimeSelectChangeListener {
    override fun onTimeSelectChanged(date: Date?) {

    }
}
