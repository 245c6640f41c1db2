/*
 * Shows the account details used for a transfer. On start it asks BusinessPayPresenter for them,
 * and getSuccess fills four text views when an account number is present. Tapping any of those
 * views copies its current text to the clipboard, and a row opens the dialer with a fixed number.
 * The paging hooks are empty because nothing is listed.
 */
package com.pelterio.cfts.ui.activity.wallet

import android.os.Bundle
import android.text.TextUtils
import com.vondear.rxtool.RxClipboardTool
import com.vondear.rxtool.RxDeviceTool
import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.R
import com.pelterio.cfts.base.BaseActivity
import com.pelterio.cfts.bean.BusinessPayBean
import com.pelterio.cfts.ui.presenter.BusinessPayPresenter
import com.pelterio.cfts.ui.view.BusinessPayView
import kotlinx.android.synthetic.main.activity_business_pay.*

class BusinessPayActivity : BaseActivity<BusinessPayView,BusinessPayPresenter>(),BusinessPayView {
    override fun getSuccess(t: BusinessPayBean?) {
        //展示收款账号信息
        if (!TextUtils.isEmpty(t!!.bankNumber)){
            tvShouKuanName.text = t.payeeName
            tvShouKuanBank.text = t.dueBank
            tvShouKuanNum.text  = t.bankNumber
            tvKaiHuBank.text    = t.openBank
        }
    }

    override fun loadMore() {

    }

    override fun refreData() {

    }

    override fun initPresenter(): BusinessPayPresenter {
        return  BusinessPayPresenter()
    }

    override fun getLayout(): Int {
        return R.layout.activity_business_pay
    }

    override fun getTitleStr(): String {
        return "充值"
    }

    override fun initEventAndData() {

    }

    override fun init(savedInstanceState: Bundle?) {

        mPresenter.queryTransfer()

        //拨打电话按钮
        rlCallPhone.setOnClickListener {
            RxDeviceTool.dial(context,"13000000000")
        }
        //姓名点击复制
        tvShouKuanName.setOnClickListener {
            // Copies whatever text is shown, so before getSuccess fills the view it copies the
            // layout's default text.
            RxClipboardTool.copyText(context,tvShouKuanName.text)
            RxToast.success("已复制")
        }
        //银行点击复制
        tvShouKuanBank.setOnClickListener {
            RxClipboardTool.copyText(context,tvShouKuanBank.text)
            RxToast.success("已复制")
        }
        //开户点击复制
        tvKaiHuBank.setOnClickListener {
            RxClipboardTool.copyText(context,tvKaiHuBank.text)
            RxToast.success("已复制")
        }
        //收款账号点击复制
        tvShouKuanNum.setOnClickListener {
            RxClipboardTool.copyText(context,tvShouKuanNum.text)
            RxToast.success("已复制")
        }
    }
}
