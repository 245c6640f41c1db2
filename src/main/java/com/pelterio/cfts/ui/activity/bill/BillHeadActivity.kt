/*
 * Edits the customer's invoice details and saves them through BillHeadPresenter. On start it asks
 * the presenter for the existing invoice; the result arrives in findSucess and fills the form,
 * while the recipient name and phone come from stored preferences. Tapping either address view
 * opens the map picker, and onActivityResult takes the province, city, district and coordinates
 * from its result. pname, cityname, adname, lat, lng, invoiceId and invoiceType are shared between
 * these callbacks and the save button. The save button checks the required inputs and sends
 * everything to the presenter, and a successful save closes the screen.
 */
package com.pelterio.cfts.ui.activity.bill

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.vondear.rxtool.RxSPTool
import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.R
import com.pelterio.cfts.base.AppConstant
import com.pelterio.cfts.base.BaseActivity
import com.pelterio.cfts.bean.BillHeadBean
import com.pelterio.cfts.ui.presenter.BillHeadPresenter
import com.pelterio.cfts.ui.view.BillHeadView
import com.zym.map.base.entity.AddressDetail
import com.zym.map.base.entity.Customize
import com.zym.map.main.ActivityMapMainIndex

/**
 * 发票信息
 */
class BillHeadActivity : BaseActivity<BillHeadView, BillHeadPresenter>(), BillHeadView {

    override fun getLayout(): Int {
        return R.layout.activity_bill_head
    }

    override fun getTitleStr(): String {
        return "发票信息"
    }

    override fun initEventAndData() {
    }

    override fun loadMore() {
    }

    override fun refreData() {
    }

    /**
     * Runs after the presenter reports a successful save; closing the screen is the only reaction,
     * and the result string is not used.
     */
    override fun saveSucess(t: String) {
        finish()
    }

    /**
     * Fills the form from a loaded invoice. Only the radio buttons are set from invoiceType here;
     * the invoiceType field is changed only by the RadioGroup listener in init. A value other than
     * 1 or 2 leaves both buttons unchecked. Province, city and district are copied into the fields
     * the save button reads, so a loaded address passes the province check without reopening the
     * map.
     */
    override fun findSucess(t: BillHeadBean) {
        findViewById<RadioButton>(R.id.rbAdvance).isChecked = t.invoiceType == 1
        findViewById<RadioButton>(R.id.rbSettle).isChecked = t.invoiceType == 2
        findViewById<TextView>(R.id.tvAttestName).text = t.tissueName
        findViewById<TextView>(R.id.tvNum).text = t.socialCreditCode
        findViewById<TextView>(R.id.tvAttestAddress).text = t.detailedAddr
        // The parts are joined with no separator, the same format onActivityResult uses for this
        // view.
        findViewById<TextView>(R.id.tvChooseAddress).text = t.mailAddrProvince + t.mailAddrCity + t.mailAddrDistrict
        pname = t.mailAddrProvince
        cityname = t.mailAddrCity
        adname = t.mailAddrDistrict
        // The save call sends this id back to the presenter; if no invoice was loaded it stays
        // empty.
        invoiceId = t.invoiceId
        findViewById<EditText>(R.id.etAttestPhone).setText(t.custPhone)
        findViewById<EditText>(R.id.etAttestBankNum).setText(t.payAccount)
        findViewById<EditText>(R.id.etAttestBank).setText(t.openingBank)
        findViewById<EditText>(R.id.etAddress).setText(t.postalDetailedAddr)
        findViewById<EditText>(R.id.etYouZheng).setText(t.postalCode)
    }

    override fun initPresenter(): BillHeadPresenter {
        return BillHeadPresenter()
    }

    /**
     * These hold the selected province, city and district. An empty pname blocks saving until an
     * address is loaded or picked.
     */
    var pname: String = ""
    var cityname: String = ""
    var adname: String = ""

    override fun init(savedInstanceState: Bundle?) {
        // The invoice lookup is requested first, and its result is handled in findSucess.
        mPresenter.findInvoiceByCustId()
        findViewById<EditText>(R.id.etGoPhone).setText(RxSPTool.getString(context, AppConstant.USERPHONE))
        findViewById<EditText>(R.id.etGoName).setText(RxSPTool.getString(context, AppConstant.USERNAME))
        findViewById<TextView>(R.id.tvChooseAddress).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startMap()
            }
        })
        findViewById<TextView>(R.id.tvAddress).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startMap()
            }
        })
        findViewById<RadioGroup>(R.id.rgAdvance).setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
                when (checkedId) {
                    // These ids come from com.pelterio.freight.transport.R, not the R used by
                    // findSucess; the two must resolve to the same values or a tap leaves
                    // invoiceType unchanged.
                    com.pelterio.freight.transport.R.id.rbAdvance -> invoiceType = "1"
                    com.pelterio.freight.transport.R.id.rbSettle -> invoiceType = "2"
                }
            }
        })
        // The checks run in a fixed order and stop at the first empty field with a toast, so only
        // one message shows per tap. The order is postal code, contact phone, bank account,
        // recipient name, recipient phone, detailed address, then the picked province. The opening
        // bank field is not checked.
        findViewById<Button>(R.id.btnSaveBill).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.etYouZheng).text.toString())) {
                    RxToast.info("请输入邮政编码")
                    return
                }
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.etAttestPhone).text.toString())) {
                    RxToast.info("请输入联系电话")
                    return
                }
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.etAttestBankNum).text.toString())) {
                    RxToast.info("请输入银行账户")
                    return
                }
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.etGoName).text.toString())) {
                    RxToast.info("请输入发票收件人名称")
                    return
                }
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.etGoPhone).text.toString())) {
                    RxToast.info("请输入发票收件人电话")
                    return
                }
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.etAddress).text.toString())) {
                    RxToast.info("请输入详细地址")
                    return
                }
                if (pname == "") {
                    RxToast.info("请选择收票地址")
                    return
                }
                // Arguments are positional and must match the presenter's parameter order. lat and
                // lng stay 0.0 unless the map returned an address, so saving a loaded invoice
                // without picking one sends "0.0" for both.
                mPresenter.saveOrUpdateInvoice(findViewById<EditText>(R.id.etYouZheng).text.toString().trim(), lat.toString(), findViewById<EditText>(R.id.etAttestPhone).text.toString().trim(),
                        findViewById<EditText>(R.id.etAttestBank).text.toString(), pname, findViewById<EditText>(R.id.etGoName).text.toString().trim(), invoiceType, adname, cityname,
                        findViewById<EditText>(R.id.etGoPhone).text.toString().trim(), invoiceId, lng.toString(), findViewById<EditText>(R.id.etAddress).text.toString().trim(),
                        findViewById<EditText>(R.id.etAttestBankNum).text.toString().trim())
            }
        })
    }

    /**
     * Opens the map address picker with the request code that onActivityResult matches. Calling
     * overridePendingTransition right after the start makes the picker slide in from the bottom,
     * with no exit animation for this screen.
     */
    private fun startMap() {
        val mapIntent = Intent(this.context, ActivityMapMainIndex::class.java)
        val customize = Customize()
        customize.bgColor = context.resources.getColor(R.color.colorAccent)
        customize.backText = "返回"
        customize.backColor = context.resources.getColor(R.color.colorPrimary)
        customize.title = "搜索"
        customize.titleColor = context.resources.getColor(R.color.colorPrimary)
        customize.searchIcon = R.mipmap.attes_icon
        customize.confirmBg = R.drawable.selector_bg
        customize.confirmText = "重新"
        customize.confirmTextColor = context.resources.getColor(R.color.colorPrimary)
        customize.locationCenterIcon = R.mipmap.back_top_icon
        customize.locationBackIcon = R.mipmap.back_indce
        customize.rvSelectIcon = R.mipmap.huowu_icon
        customize.searchBackIcon = R.mipmap.back
        customize.searchInputHint = "请输入地址"

        startActivityForResult(mapIntent, ActivityMapMainIndex.KEY_REQUEST_CODE)
        overridePendingTransition(R.anim.slide_bottom_in, 0)
    }

    /**
     * These are the coordinates from the map picker. invoiceType defaults to "1", the value the
     * listener sets for rbAdvance.
     */
    var lat: Double = 0.0
    var lng: Double = 0.0
    var invoiceId: String = ""
    var invoiceType: String = "1"

    /**
     * State changes only on a successful result from the map picker with a non-null AddressDetail.
     * A missing intent, another request code or another result code leaves every field as it was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) {
            return
        }
        when (requestCode) {
            ActivityMapMainIndex.KEY_REQUEST_CODE ->
                if (resultCode == ActivityMapMainIndex.KEY_RESULT_CODE_SUCCESS) {
                    val addr = data.getParcelableExtra<AddressDetail?>(ActivityMapMainIndex.KEY_RESULT_DATA)
                    if (addr != null) {
                        //省份
                        pname = addr.pname
                        //城市
                        cityname = addr.cityname
                        //地区
                        adname = addr.adname
                        //经度
                        lng = addr.lng
                        //纬度
                        lat = addr.lat
                        // Replaces the detailed address text, whether typed or loaded, with the
                        // picked address.
                        findViewById<TextView>(R.id.tvChooseAddress).text = pname + cityname + adname
                        findViewById<EditText>(R.id.etAddress).setText(addr.detail)
                    }
                }
        }
    }
}
