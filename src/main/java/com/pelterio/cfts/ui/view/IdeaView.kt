/*
 * Callbacks for the string results of sending feedback and saving an image.
 */
package com.pelterio.cfts.ui.view

import com.pelterio.cfts.base.BaseView

interface IdeaView : BaseView {
    fun sendSucess(t: String)
    fun saveImgSucess(t: String)

}
