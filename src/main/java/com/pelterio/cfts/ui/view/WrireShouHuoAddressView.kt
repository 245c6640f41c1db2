/*
 * Adds one BaseView callback, saveSucess, which carries no data.
 */
package com.pelterio.cfts.ui.view

import com.pelterio.cfts.base.BaseView

interface WrireShouHuoAddressView: BaseView {
    fun saveSucess()
}
