/*
 * Shows the user's code screen: name, phone, a count field, the addresses and a QR image, and lets
 * the user save that area to the gallery. onCreate asks for storage permission, and init asks the
 * presenter for the data through findCode. The presenter calls back into sucess, which fills the
 * views and encodes a JSON payload as the QR bitmap. The save button crops the window's drawing of
 * llCodePg and hands that bitmap to the gallery helper.
 */
package com.pelterio.cfts.ui.activity.carcook

import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View

import androidx.core.app.ActivityCompat

import com.google.gson.Gson
import com.pelterio.cfts.R
import com.pelterio.cfts.base.BaseActivity
import com.pelterio.cfts.bean.CodeBean
import com.pelterio.cfts.bean.FindCodeBean
import com.pelterio.cfts.ui.activity.zxing.encode.CodeCreator
import com.pelterio.cfts.ui.presenter.CarCodePresenter
import com.pelterio.cfts.ui.view.CarCodeView
import com.pelterio.cfts.utils.MyUtilJava
import com.pelterio.cfts.utils.StatusBarUtils
import kotlinx.android.synthetic.main.activity_car_code.*

class CarCodeActivity : BaseActivity<CarCodeView, CarCodePresenter>(), CarCodeView{


    // Receives the presenter's result. Each address in list2 is followed by ";", so two addresses
    // "A" and "B" become "A;B;", and an empty list2 gives an empty text.
    override fun sucess(t: FindCodeBean) {
        tvQrCodeName.text = t.realName
        tvQrCodePhone.text=t.loginName
        tvQrPiece.text=t.list.toString()
         val stringBuffer=StringBuffer()
        for (bean in t.list2){
            stringBuffer.append(bean.sendPutAddrString)
            stringBuffer.append(";")
        }
        tvQrCodeAddress.text=stringBuffer
        // The QR payload is the Gson JSON of a CodeBean with type "2", the fetched code and an
        // empty planSerialNum.
        var codeBean=CodeBean()
        codeBean.type="2"
        codeBean.code=t.code
        codeBean.planSerialNum=""
    var gson=Gson()
        tvCarCookCode.setImageBitmap(CodeCreator.createQRCode(gson.toJson(codeBean)))

    }

    override fun initPresenter(): CarCodePresenter {
        return CarCodePresenter()
    }
    override fun getLayout(): Int {
        return R.layout.activity_car_code
    }



    override fun getTitleStr(): String {
        return ""
    }

    override fun initEventAndData() {

    }

    override fun loadMore() {

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs the storage permission check before the user can tap save, because saving writes an
        // image to the gallery.
        verifyStoragePermissions(this)
    }

    override fun init(savedInstanceState: Bundle?) {
        // The result comes back asynchronously through sucess, not as a return value here.
        mPresenter.findCode()
        StatusBarUtils.with(this).init()
        rlSavePg.setOnClickListener {

            // Crops the on-screen area of llCodePg and saves it under the name "priview".
            MyUtilJava.saveImageToGallery(this,getBitmap(llCodePg),"priview")

        }

    }

    override fun refreData() {

    }
    // Request code passed with the permission request, so the permission result can be matched to
    // this request.
    private val REQUEST_EXTERNAL_STORAGE = 1
    private val PERMISSIONS_STORAGE = arrayOf(
        "android.permission.READ_EXTERNAL_STORAGE",
        "android.permission.WRITE_EXTERNAL_STORAGE"
    )
    // Only the write permission is checked, but if it is missing both read and write are
    // requested. Any exception is printed and not rethrown.
    fun verifyStoragePermissions(activity: Activity) {

        try {
            //检测是否有写的权限
            val permission = ActivityCompat.checkSelfPermission(activity,
                "android.permission.WRITE_EXTERNAL_STORAGE")
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // 没有写的权限，去申请写的权限，会弹出对话框
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // Returns null when the window's drawing cache could not be built; otherwise returns a copy of
    // v's rectangle.
    private fun getBitmap(v: View): Bitmap? {
        //截取整个窗口的内容
        val decorView = window.decorView
        decorView.isDrawingCacheEnabled = true
        decorView.buildDrawingCache()
        var screenView: Bitmap? = decorView.drawingCache
        if (screenView != null) {
            val width = v.width
            val height = v.height
            //按控件在屏幕上的位置裁剪出控件区域
            val location = IntArray(2)
            v.getLocationOnScreen(location)
            // For example, with v at screen position (0, 200) and a size of 1080 by 900, the copy
            // covers x 0 to 1080 and y 200 to 1100. v must lie fully inside the cached bitmap, or
            // createBitmap throws.
            screenView = Bitmap.createBitmap(screenView, location[0], location[1], width, height)
        }
        // Turning the cache off destroys it; the crop above is a copy of its own.
        decorView.isDrawingCacheEnabled = false
        return screenView
    }


}
