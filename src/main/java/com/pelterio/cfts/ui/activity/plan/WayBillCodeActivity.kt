/*
 * Shows the waybill QR code for one plan. init reads the plan number from the intent, asks the
 * presenter to create the QR order and makes the close icon finish the screen. The presenter
 * answers through orderSucess, which fills the address and phone views and draws a QR image from a
 * Gson-serialized CodeBean. refreData, loadMore and initEventAndData do nothing here.
 */
package com.pelterio.cfts.ui.activity.plan

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.Gson
import com.pelterio.cfts.R
import com.pelterio.cfts.base.BaseActivity
import com.pelterio.cfts.bean.CodeBean
import com.pelterio.cfts.bean.WayBillCodeBean
import com.pelterio.cfts.ui.activity.zxing.encode.CodeCreator
import com.pelterio.cfts.ui.presenter.WayBillCodePresenter
import com.pelterio.cfts.ui.view.WayBillCodeVeiw
import com.pelterio.cfts.utils.StatusBarUtils

class WayBillCodeActivity : BaseActivity<WayBillCodeVeiw, WayBillCodePresenter>(), WayBillCodeVeiw
{

    override fun refreData() {

    }

    override fun loadMore() {
    }

    // Called with the result of createQrOrder. It fills the text views and replaces the QR image
    // each time it runs.
    override fun orderSucess(t: WayBillCodeBean) {

        val tvCodeSendAddress: TextView = findViewById(R.id.tvCodeSendAddress)

        tvCodeSendAddress.text = t.deliveryAddr

        val tvCodePutAddress: TextView = findViewById(R.id.tvCodePutAddress)

        tvCodePutAddress.text = t.receiptAddr

        val tvCodePhone: TextView = findViewById(R.id.tvCodePhone)

        // The phone is shown after a fixed label, and if phone is null the string template prints
        // the text "null".
        tvCodePhone.text = "联系电话：${t.phone}"

        // The QR payload is the JSON of this bean, so type "1" and the empty code stay fixed and
        // only planSerialNum changes between orders.
        val codeBean = CodeBean()

        codeBean.type = "1"
        codeBean.planSerialNum = t.planSerialNum
        codeBean.code = ""

        val gson = Gson()

        val codecarData = gson.toJson(codeBean) //json方式

        val tvCarCookCode: ImageView = findViewById(R.id.tvCarCookCode)

        tvCarCookCode.setImageBitmap(CodeCreator.createQRCode(codecarData))
    }

    override fun initPresenter(): WayBillCodePresenter {

        return WayBillCodePresenter()
    }

    override fun initEventAndData() {

    }

    override fun init(savedInstanceState: Bundle?) {

        StatusBarUtils.with(this)
                .init()

        // planNum is 0 when the intent has no "planNum" extra, and createQrOrder is still called
        // with that 0.
        val planNum: Int = intent.getIntExtra("planNum", 0)


        mPresenter.createQrOrder(planNum)

        val ivClose: ImageView = findViewById(R.id.ivClose)
        // Closing only finishes the activity and sets no result for the caller.
        ivClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
    }

    override fun getLayout(): Int {
        return R.layout.activity_way_bill_code
    }

    override fun getTitleStr(): String {
        return ""
    }

}
