/*
 * Marker view with no callbacks beyond those BaseView already has.
 */
package com.pelterio.cfts.ui.view

import com.pelterio.cfts.base.BaseView

interface ChooseAttesView:BaseView {


}
