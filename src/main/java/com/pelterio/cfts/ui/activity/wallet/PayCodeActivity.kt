/*
 * Displays a payment QR page in a WebView, with the amount and a wallet-specific colour scheme,
 * all driven by intent extras. The save button takes a capture of the whole window, crops it to
 * the WebView's rectangle and hands the bitmap to MyUtilJava for saving to the gallery.
 */
package com.pelterio.cfts.ui.activity.wallet

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View

import com.pelterio.cfts.R
import com.pelterio.cfts.base.BaseActivity
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.base.BaseView
import com.pelterio.cfts.utils.MyUtilJava
import com.pelterio.cfts.utils.StatusBarUtils
import kotlinx.android.synthetic.main.activity_pay_code.*

class PayCodeActivity : BaseActivity<BaseView, BasePresenterImpl<BaseView>>() {

    override fun refreData() {
    }

    override fun loadMore() {
    }

    override fun getLayout(): Int {
        return R.layout.activity_pay_code
    }

    override fun initEventAndData() {
    }

    override fun getTitleStr(): String {
        return ""
    }

    override fun initPresenter(): BasePresenterImpl<BaseView> {
        return BasePresenterImpl()
    }

    override fun init(savedInstanceState: Bundle?) {
        StatusBarUtils.with(this).init()
        val url = intent.getStringExtra("url")
        val money = intent.getStringExtra("money")
        // A missing "ordwaysec" extra reads as 0, which falls to the WeChat branch below.
        val orderWaySec = intent.getIntExtra("ordwaysec", 0)
        if (url != null) {
            webview.loadUrl(url)
        }
        tvPayMoney.text = "￥" + money
        // Only the value 3 selects the Alipay label and blue background; every other value shows
        // the WeChat label on green.
        if (orderWaySec == 3) {
            tvAliPay.visibility = View.VISIBLE
            rlPayBack.setBackgroundResource(R.color.blue_2196F3)
        } else {
            tvWeChatPay.visibility = View.VISIBLE
            rlPayBack.setBackgroundResource(R.color.green_388e3c)
        }
        tvSaveImg.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                MyUtilJava.saveImageToGallery(this@PayCodeActivity, getBitmap(webview), "payCode")
            }
        })
    }

    // Crops the window's drawing cache to the on-screen bounds of the given view
    @Throws(Exception::class)
    private fun getBitmap(view: View): Bitmap? {
        val decorView = window.decorView
        // The drawing cache must be enabled and built before drawingCache returns a bitmap of the
        // window.
        decorView.isDrawingCacheEnabled = true
        decorView.buildDrawingCache()
        var bitmap = decorView.drawingCache
        if (bitmap != null) {
            val width = view.width
            val height = view.height
            val location = IntArray(2)
            // Screen coordinates serve as the crop origin inside the window bitmap, so the crop
            // lines up with where the view sits on screen.
            view.getLocationOnScreen(location)
            bitmap = Bitmap.createBitmap(bitmap, location[0], location[1], width, height)
        }
        return bitmap
    }


}
