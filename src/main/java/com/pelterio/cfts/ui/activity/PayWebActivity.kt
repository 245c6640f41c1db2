/*
 * Shows a payment-code web page in a WebView and lets its script save the on-screen code as an
 * image. init builds the page address from the intent extras and registers MyJavascriptInterface
 * under the name Android. When the page calls saveImageAction, getBitmap crops the WebView's area
 * out of the window's drawing cache, and the result goes to MyUtilJava.saveImageToGallery.
 */
package com.pelterio.cfts.ui.activity

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.JavascriptInterface

import com.pelterio.cfts.R
import com.pelterio.cfts.api.ServiceManager
import com.pelterio.cfts.base.BaseActivity
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.base.BaseView
import com.pelterio.cfts.utils.MyUtilJava
import com.pelterio.cfts.widget.ProgressWebview

import kotlinx.android.synthetic.main.layout_webview.*

class PayWebActivity: BaseActivity<BaseView ,BasePresenterImpl<BaseView>>(){
    override fun initPresenter(): BasePresenterImpl<BaseView> {
        return BasePresenterImpl()
    }

    override fun initEventAndData() {

    }

    override fun init(savedInstanceState: Bundle?) {
        val url = intent.getStringExtra("url")
        val money = intent.getStringExtra("money")
        val sourceType = intent.getStringExtra("sourceType")
        // payType is 0 when the extra is absent.
        val payType = intent.getIntExtra("payType",0)
        // The values are URL-encoded, so a url with its own ? & or = reaches the page whole.
        webview.loadUrl(ServiceManager.WALLETCODE+"/collectionCode?url=${Uri.encode(url)}&money=${Uri.encode(money)}&sourceType=${Uri.encode(sourceType)}&payType=${payType}&name=示例市示范企业")
        Log.e("TAG",ServiceManager.WALLETCODE+"/collectionCode?url=${url}&money=${money}&sourceType=${sourceType}&payType=${payType}&name=示范企业")
        webview.addJavascriptInterface(MyJavascriptInterface(context),"Android")
    }

    // Methods here are called by page script on a WebView background thread, so the capture is
    // moved onto the UI thread, where the views may be read.
    inner class MyJavascriptInterface(private val context: Context) {
        /**
         * Without this annotation the method is not visible to page script.
         */
        @JavascriptInterface
        fun saveImageAction() {//申明此方法是安全的
            runOnUiThread {
                val bmp = getBitmap(webview)
                // bmp may be null when the drawing cache could not be built.
                MyUtilJava.saveImageToGallery(context, bmp,"payCode")
            }
        }
    }

    /**
     * 从decorview的缓存中截取控件区域的bitmap
     */
    private fun getBitmap(view: View):Bitmap? {

        val decor = window.decorView//获取当前界面的decorview

        decor.isDrawingCacheEnabled = true//设置缓存可用
        // The cache covers the whole window, so the WebView's part is cut out of it below.
        decor.buildDrawingCache()
        var bitmap = decor.drawingCache//获取界面缓存的bitmap
        if (bitmap != null) {
            val width: Int
            val height: Int
            run {
                // 获取控件bitmap
                width = view.width
                height = view.height
                val location = IntArray(2)
                view.getLocationOnScreen(location)//获取控件在当前屏幕的xy坐标
                // Example: a 1080x1500 view at screen (0, 300) crops x 0–1080 and y 300–1800 of
                // the window bitmap; the rectangle must fit inside that bitmap, or createBitmap
                // throws.
                bitmap = Bitmap.createBitmap(bitmap, location[0], location[1], width, height)
            }

        }
        // This is null when the cache was null, and the cropped bitmap otherwise.
        return bitmap
    }

    override fun getLayout(): Int {
        return R.layout.layout_webview
    }

    override fun getTitleStr(): String {
        return "充值"
    }

    override fun refreData() {

    }

    override fun loadMore() {

    }

}
