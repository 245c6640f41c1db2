/*
 * Runs a top-up screen: the user ticks one of three payment checkboxes, types an amount and
 * presses btnGoPay, which sends the amount in hundredths to OwnerPayPresenter. The cbWeChatPay and
 * cbAliPay choices go through toVxPay, and vxPaySucess then opens PayWebActivity with the returned
 * image URL. The cbBankPay choice goes through toBankPay with a card picked beforehand:
 * llChooseBank asks the presenter for cards, findSucess fills mBankList and shows a list dialog,
 * and a list click sets chooseBank. bankPaySucess then opens a code dialog whose input goes to
 * vaLidity with the bill number, and activSucess shows the reply and closes the screen.
 */
package com.pelterio.cfts.ui.activity.wallet

import android.app.Activity
import android.app.Dialog
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.vondear.rxtool.RxActivityTool
import com.vondear.rxtool.RxDataTool
import com.vondear.rxtool.RxSPTool
import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.R
import com.pelterio.cfts.base.AppConstant
import com.pelterio.cfts.base.BaseActivity
import com.pelterio.cfts.bean.CardListBean
import com.pelterio.cfts.bean.PayBankBean
import com.pelterio.cfts.bean.PayVxBean
import com.pelterio.cfts.ui.activity.PayWebActivity
import com.pelterio.cfts.ui.adapter.PayChooseBankApter
import com.pelterio.cfts.ui.presenter.OwnerPayPresenter
import com.pelterio.cfts.ui.view.OwnerPayView
import com.pelterio.cfts.utils.MyUtilJava
import com.pelterio.cfts.utils.VerifyCodeView
import kotlinx.android.synthetic.main.activity_owner_pay.*

class OwnerPayActivity : BaseActivity<OwnerPayView, OwnerPayPresenter>(), View.OnClickListener,
    OwnerPayView {

    // Rebuilt by showChooseBank on each findSucess; the list item click in notifyApter dismisses
    // whatever dialog is stored here.
    var bankDialog: Dialog? = null
    private var mAdapter: PayChooseBankApter? = null
    var rclView: RecyclerView? = null

    override fun getTitleStr(): String {
        return "充值"
    }

    override fun getLayout(): Int {
        return R.layout.activity_owner_pay
    }

    override fun refreData() {}

    override fun loadMore() {}

    // ordwaysec holds the value from the last btnGoPay click, so payType is 1 for cbWeChatPay and
    // 2 for cbAliPay; the amount is read from etPayMoney again when the reply arrives, not when
    // the button was pressed.
    override fun vxPaySucess(t: PayVxBean) {

        //规定返回的数据参数
        val bundle = Bundle()
        bundle.putString("url", t.imageurl)
        bundle.putString("money", etPayMoney.text.toString().trim())
        bundle.putString("sourceType", "Android")
        if (ordwaysec == 4) {
            bundle.putInt("payType", 1)
        } else {
            bundle.putInt("payType", 2)
        }
        RxActivityTool.skipActivity(context, PayWebActivity::class.java, bundle)

    }

    override fun activSucess(bean: PayBankBean) {
        RxToast.info(bean.msghd_rspmsg)
        finish()
    }

    // The bill number returned here is held by the code dialog and sent back with the entered
    // code.
    override fun bankPaySucess(t: PayBankBean) {

        showPasswordLog(t.billinfo_billno)

    }

    // The adapter is built over this same list object, so clear and addAll here change what a
    // later list shows.
    var mBankList = ArrayList<CardListBean>()

    // Swaps in the new cards, then on an empty result sends the user to AddBankCardActivity and
    // returns before chooseBank or the dialog is touched.
    override fun findSucess(t: List<CardListBean>) {

        mBankList.clear()
        mBankList.addAll(t)

        if (t.size < 1) {
            RxToast.info("请先添加银行卡")
            RxActivityTool.skipActivity(context, AddBankCardActivity::class.java)
            return
        }

        // The first card becomes the default choice, though its check flag is not set, so no row
        // is marked until the user clicks one.
        chooseBank = mBankList[0]

        showChooseBank()
        bankDialog!!.show()


    }

    override fun onClick(view: View) {
        when (view.id) {

        }
    }


    override fun initEventAndData() {}

    // ordway 6 means cbWeChatPay or cbAliPay and 5 means the bank path; ordwaysec (4 or 3) only
    // tells the first two apart, and the bank path leaves it at its last value.
    var ordway = 6
    var ordwaysec = 4

    override fun initPresenter(): OwnerPayPresenter {
        return OwnerPayPresenter()
    }

    override fun init(savedInstanceState: Bundle?) {

        // Each of the three listeners clears the other two boxes when its own is ticked, so at
        // most one is checked; unticking checks nothing else, so none may be checked.
        cbWeChatPay.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                cbAliPay.isChecked = false
                cbBankPay.isChecked = false
            }

        }

        cbAliPay.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                cbWeChatPay.isChecked = false
                cbBankPay.isChecked = false
            }

        }

        cbBankPay.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                cbAliPay.isChecked = false
                cbWeChatPay.isChecked = false
            }

        }

        // With no box ticked the click does nothing; otherwise ordway and ordwaysec are set before
        // the amount check, so they change even when the amount is refused.
        btnGoPay.setOnClickListener {
            if (cbWeChatPay.isChecked) {

                ordway = 6
                ordwaysec = 4
            } else if (cbAliPay.isChecked) {

                ordway = 6
                ordwaysec = 3
            } else if (cbBankPay.isChecked) {
                ordway = 5
            } else {
                return@setOnClickListener
            }

            if (etPayMoney.text.toString().trim().toDoubleOrNull() == null) {
                RxToast.info("请输入充值金额")
                return@setOnClickListener
            }

            // Amounts go to the presenter in the smallest unit: the text is parsed as a double,
            // times 100 and rounded, so "12.345" becomes 1235 and "0.1" becomes 10. Input that is
            // not a number, such as ".", was refused above.
            if (ordway == 6) {
                // The last argument passes 3 for cbAliPay and 4 for cbWeChatPay; for "50" the
                // amount sent is "5000".
                mPresenter.toVxPay(
                    RxSPTool.getString(context, AppConstant.USERID),
                    Math.round(etPayMoney.text.toString().trim().toDouble() * 100).toInt()
                        .toString(),
                    "0",
                    ordway,
                    if (ordwaysec == 3) 3 else 4
                )


            } else {

                // The bank path needs a card with srlPtnsrl; chooseBank is only replaced by
                // findSucess and by a list click.
                if (chooseBank.srlPtnsrl == null) {
                    RxToast.info("请选择银行卡")
                    return@setOnClickListener
                }

                mPresenter.toBankPay(
                    RxSPTool.getString(context, AppConstant.USERID),
                    Math.round(etPayMoney.text.toString().trim().toDouble() * 100).toInt()
                        .toString(),
                    "0",
                    ordway, chooseBank.srlPtnsrl
                )

            }

        }


        // The card dialog is not opened here; it appears only once the query answers through
        // findSucess.
        llChooseBank.setOnClickListener {
            mPresenter.queryBankCard(RxSPTool.getString(context, AppConstant.USERID))
        }

    }

    // Only the write permission is checked, but both storage permissions are requested together
    // when it is missing.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        verifyStoragePermissions(this)

    }

    // Shows a full-screen dialog whose save area crops the on-screen area of ivPayCode into a
    // bitmap and stores it in the gallery as payCode.
    private fun showAlertAdDialg() {
        val dialog = Dialog(context, R.style.fullscreen_dialog)
        val v = LayoutInflater.from(context)
            .inflate(R.layout.dialog_owner_pay, null, false)
        val ivPayCode = v.findViewById<ImageView>(R.id.ivPayCode)
        val ivPopClose = v.findViewById<ImageView>(R.id.ivPopClose)
        val rlSavePg = v.findViewById<RelativeLayout>(com.pelterio.freight.transport.R.id.rlSavePg)

        dialog.setContentView(v)
        val dialogWindow = dialog.window

        dialogWindow!!.setGravity(Gravity.CENTER)

        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        val attributes = dialogWindow.attributes

        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT

        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT

        dialog.window!!.attributes = attributes
        ivPopClose.setOnClickListener { dialog.dismiss() }

        rlSavePg.setOnClickListener {

            MyUtilJava.saveImageToGallery(this, getBitmap(ivPayCode), "payCode")

        }

        dialog.show()
    }

    var chooseBank = CardListBean()


    // Builds a new adapter over mBankList on each call, so rclView must already point into the
    // current dialog.
    fun notifyApter() {
        hideLoading()
        mAdapter = PayChooseBankApter(R.layout.pay_choose_bank, mBankList)
        val manager = LinearLayoutManager(context)
        rclView!!.layoutManager = manager
        rclView!!.adapter = mAdapter

        // A click clears every check flag, marks the clicked row, makes it chooseBank, shows its
        // bank type with the card number's ending in tvChooseBank, then closes the dialog.
        mAdapter!!.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { adapter, view, position ->

                for (bank in mBankList) {
                    bank.check = false
                }

                mBankList[position].check = true

                chooseBank = mBankList[position]
                // tvChooseBank is looked up in the activity layout, not in the dialog.
                val tvChooseBank = findViewById<TextView>(R.id.tvChooseBank)
                tvChooseBank.text = mBankList[position].bankType + RxDataTool.formatCardEnd4(
                    mBankList[position].qpyAccno
                )

                mAdapter!!.notifyDataSetChanged()
                bankDialog!!.dismiss()
            }

        rclView!!.setHasFixedSize(true)
        rclView!!.isNestedScrollingEnabled = false
        mAdapter!!.setEmptyView(R.layout.layout_empty_bank, rclView)


    }

    // rclView must be assigned from the new view before notifyApter runs, since notifyApter
    // dereferences it with !!.
    private fun showChooseBank() {

        bankDialog = Dialog(context, R.style.fullscreen_dialog)
        val v = LayoutInflater.from(context)
            .inflate(R.layout.dialog_choosebank, null, false)

        bankDialog!!.setContentView(v)

        rclView = v.findViewById(com.pelterio.freight.transport.R.id.rclView)

        val rlAddBank = v.findViewById<RelativeLayout>(R.id.rlAddBank)


        rlAddBank.setOnClickListener {

            RxActivityTool.skipActivity(context, AddBankCardActivity::class.java)

        }


        bankDialog!!.setContentView(v)
        val dialogWindow = bankDialog!!.window

        dialogWindow!!.setGravity(Gravity.CENTER)

        bankDialog!!.setCanceledOnTouchOutside(true)
        bankDialog!!.setCancelable(true)
        val attributes = dialogWindow.attributes

        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT

        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT

        bankDialog!!.window!!.attributes = attributes


        notifyApter()


    }

    // Shows a full-screen dialog that hands the entered code and the bill number to vaLidity;
    // nothing here dismisses it.
    private fun showPasswordLog(billinfoBillno: String) {

        val dialog = Dialog(context, R.style.fullscreen_dialog)
        val v = LayoutInflater.from(context)
            .inflate(R.layout.dialog_password, null, false)
        val vcvCode = v.findViewById<VerifyCodeView>(R.id.vcvCode)
        val btnSaveCode = v.findViewById<Button>(R.id.btnSaveCode)

        vcvCode.setInputCompleteListener(object : VerifyCodeView.InputCompleteListener {
            override fun invalidContent() {}

            override fun inputComplete() {

            }
        })

        btnSaveCode.setOnClickListener {

            if (vcvCode.editContent == "") {
                RxToast.info("请输入验证码")
                return@setOnClickListener
            }

            mPresenter.vaLidity(vcvCode.editContent, billinfoBillno)

        }


        dialog.setContentView(v)
        val dialogWindow = dialog.window

        dialogWindow!!.setGravity(Gravity.CENTER)

        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        val attributes = dialogWindow.attributes

        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT

        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT

        dialog.window!!.attributes = attributes

        dialog.show()
    }

    private val REQUEST_EXTERNAL_STORAGE = 1
    private val PERMISSIONS_STORAGE = arrayOf(
        "android.permission.READ_EXTERNAL_STORAGE",
        "android.permission.WRITE_EXTERNAL_STORAGE"
    )

    // Any exception while checking or requesting is printed and swallowed, so onCreate carries on.
    fun verifyStoragePermissions(activity: Activity) {
        try {

            val permission = ActivityCompat.checkSelfPermission(
                activity,
                "android.permission.WRITE_EXTERNAL_STORAGE"
            )

            if (permission != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
                )

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // Caches the whole window as a bitmap and cuts out the view's area by its screen position: a
    // 200 by 200 view at (40, 300) gives the 200 by 200 region starting there. Returns null when
    // no cache was built.
    @Throws(Exception::class)
    private fun getBitmap(view: View): Bitmap? {
        val decorView = window.decorView

        decorView.isDrawingCacheEnabled = true
        decorView.buildDrawingCache()
        val bmp = decorView.drawingCache
        if (bmp != null) {
            val width = view.width
            val height = view.height
            val loc = IntArray(2)
            view.getLocationOnScreen(loc)
            return Bitmap.createBitmap(bmp, loc[0], loc[1], width, height)
        }

        return null

    }

    // Closes the screen after the base class handles the back icon.
    override fun onBackIv() {
        super.onBackIv()
        finish()
    }

}
