/*
 * Lists the reasons an account cancellation failed. init reads the string list passed under
 * "content", which CancleUserActivity fills with the server's info, and adds one text row per
 * entry with a bullet drawable on its left. A link opens ImporTantActivity on top of this screen
 * without closing it.
 */
package com.pelterio.cfts.ui.activity

import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

import com.vondear.rxtool.RxActivityTool
import com.pelterio.cfts.R
import com.pelterio.cfts.base.BaseActivity
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.base.BaseView

class CancleFailActivity : BaseActivity<BaseView, BasePresenterImpl<BaseView>>() {
    override fun initPresenter(): BasePresenterImpl<BaseView> {
        return BasePresenterImpl()
    }

    override fun init(savedInstanceState: Bundle?) {
        // A missing extra gives null, and then no rows are added.
        val info = intent.getStringArrayListExtra("content")
         // One LayoutParams object is shared by every row, so the margins set inside the loop are
         // the same for all rows.
         val spaceLp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
        val llFailList =findViewById<LinearLayout>(R.id.llFailList)
        // The list is emptied before rows are added, so only the passed reasons are shown.
        llFailList.removeAllViews()

        info?.forEach {
            val textView = TextView(context)
            spaceLp.setMargins(5, 20, 10, 5)
            textView.textSize = 14f
            val drawable = resources.getDrawable(R.drawable.cacnle_circle)
            // setCompoundDrawables draws a drawable only within its bounds, so the bounds are set
            // to the drawable's minimum size first. With zero bounds the bullet would not appear.
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            textView.setCompoundDrawables(drawable, null, null, null)
            textView.compoundDrawablePadding = 20
            textView.text = it
            textView.gravity = Gravity.TOP
            textView.layoutParams = spaceLp
            llFailList.addView(textView)

        }
        val tvImport =findViewById<TextView>(R.id.tvImport)
        tvImport.setOnClickListener{
            RxActivityTool.skipActivity(context, ImporTantActivity::class.java)
        }

    }

    override fun getLayout(): Int {
        return R.layout.activity_cancle_fail
    }

    override fun getTitleStr(): String {
        return "注销账号"
    }

    override fun initEventAndData() {

    }


    override fun loadMore() {

    }

    override fun refreData() {

    }
}
