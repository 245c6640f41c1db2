/*
 * Keeps the attached view twice, once as a weak reference and once as a plain field. attachView
 * sets both, detachView clears only the reference, and isViewAttached looks at the reference
 * alone.
 */
package com.pelterio.cfts.base

import java.lang.ref.Reference
import java.lang.ref.WeakReference

open class BasePresenterImpl<V>  {
    var mViewRef: Reference<V>? = null
    @JvmField var view: V? = null
    fun getView(): V? = view


    fun isViewAttached(): Boolean {
        return mViewRef != null && mViewRef!!.get() != null
    }

    fun attachView(v: V) {
        this.mViewRef = WeakReference(v)
        this.view = mViewRef!!.get()
    }


    fun detachView() {
        if (this.mViewRef != null) {
            mViewRef!!.clear()
            mViewRef = null
        }
    }


}
