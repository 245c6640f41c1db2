/*
 * A minimal view contract for showing and hiding a loading indicator.
 */
package com.pelterio.cfts.base

interface BaseView {
    fun showLoading()

    fun hideLoading()
}
