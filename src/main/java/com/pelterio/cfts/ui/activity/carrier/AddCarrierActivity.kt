/*
 * Searches for carriers by typed text, by a code passed in the intent or by a scanned code, and
 * lets the user add a carrier from the result. The scan icon first asks for camera permission and
 * then opens CaptureActivity, whose result is parsed as a CodeBean in onActivityResult. Every
 * search goes through the presenter's findCarriersList, and its single result comes back in
 * findSucess and is shown through notifyApter. Pressing a row's add button calls
 * saveShipperAddsCarrier. On success, addSuccess posts an AddCarrierBean on RxBus and closes the
 * screen.
 */
package com.pelterio.cfts.ui.activity.carrier

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.rxbus.RxBus
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.hjq.permissions.OnPermission
import com.hjq.permissions.XXPermissions
import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.R
import com.pelterio.cfts.base.BaseActivity
import com.pelterio.cfts.bean.AddCarrierBean
import com.pelterio.cfts.bean.CodeBean
import com.pelterio.cfts.ui.activity.zxing.android.CaptureActivity
import com.pelterio.cfts.ui.adapter.AdCarrierApter
import com.pelterio.cfts.ui.presenter.AddCarrierPresenter
import com.pelterio.cfts.ui.view.AddCarrierView
import kotlinx.android.synthetic.main.activity_add_carrier.*

class AddCarrierActivity : BaseActivity<AddCarrierView, AddCarrierPresenter>(), AddCarrierView {
    override fun initEventAndData() {
    }

    override fun loadMore() {
    }

    override fun refreData() {
    }

    override fun initPresenter(): AddCarrierPresenter {
        return AddCarrierPresenter()
    }

    override fun init(savedInstanceState: Bundle?) {
        right_iv.setImageResource(R.mipmap.piece_scan)
        right_iv.visibility= View.VISIBLE
        //获取权限
        right_iv.setOnClickListener {
            // The capture screen is opened only after the camera permission callback reports
            // success.
            XXPermissions.with(context).permission(Manifest.permission.CAMERA)
                .request(object : OnPermission {
                    override fun hasPermission(granted: List<String>, all: Boolean) {
                        // Only CAMERA is requested, so all is true exactly when the camera was
                        // granted.
                        if (all) {
                            val intent = Intent(context, CaptureActivity::class.java)
                            startActivityForResult(intent, REQUEST_CODE_SCAN)
                        } else {
                            RxToast.info("请打开相机权限")
                        }
                    }

                    override fun noPermission(denied: List<String>, never: Boolean) {
                        // A plain denial shows nothing, and only a permanent denial tells the user
                        // to enable the camera in settings.
                        if (never) {
                            RxToast.info("当前状态无法扫码，请尝试在设置应用权限中允许使用相机权限，再次点击")
                        }
                    }
                })
        }
        // A "code" extra behaves like a scan: it fills the search field and searches at once.
        if (intent.getStringExtra("code")!=null){
            etCarrierName.setText(intent.getStringExtra("code"))
            mPresenter.findCarriersList(intent.getStringExtra("code")!!)
        }
        ivFindCarrier.setOnClickListener {
            // Only an exactly empty field is rejected, so text made only of spaces is still sent
            // as a search.
            if ("" == etCarrierName.text.toString()) {
                RxToast.info("请输入搜索内容")
                return@setOnClickListener
            }
            mPresenter.findCarriersList(etCarrierName.text.toString())
        }

    }

    // This is the request code passed to startActivityForResult, and onActivityResult matches it
    // to recognise the scan result.
    private var REQUEST_CODE_SCAN = 0
    override fun addSuccess(t: String) {
        RxToast.info("添加成功")
        // The posted bean is empty, so it only tells RxBus subscribers that a carrier was added
        // and carries no data.
        RxBus.getDefault().post(AddCarrierBean())
        finish()
    }

    override fun findSucess(t: AddCarrierBean) {
        myData.clear()
        // A search yields a single carrier, so the list always ends up with exactly one row after
        // a result.
        myData.add(t)
        notifyApter()
    }


    override fun getLayout(): Int {
        return R.layout.activity_add_carrier
    }

    override fun getTitleStr(): String {
        return "添加承运商"

    }

    private var myData: ArrayList<AddCarrierBean> = ArrayList()
    private var mAdapter: AdCarrierApter? = null

    fun notifyApter() {
        hideLoading()
        if (mAdapter == null) {
            mAdapter = AdCarrierApter(R.layout.item_add_carrier, myData)
            val manager = LinearLayoutManager(context)
            rclView.layoutManager = manager
            rclView.adapter = mAdapter
            mAdapter!!.setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    R.id.btnAddCarrier -> {
                        // The carrier's id, phone, name and legal name are taken from the tapped
                        // row, and the outcome arrives in addSuccess.
                        mPresenter.saveShipperAddsCarrier(
                            myData[position].carrierId,
                            myData[position].carrierPhone,
                            myData[position].carrierName,
                            myData[position].carriersLegalName
                        )
                    }
                }
            }
            rclView.setHasFixedSize(true)
            rclView.isNestedScrollingEnabled = false
            // This layout is shown while the list is empty, which means before the first search
            // result.
            mAdapter!!.setEmptyView(R.layout.empty_carrier, rclView)
        } else {
            mAdapter!!.notifyDataSetChanged()
        }
    }

    override fun onBackIv() {
        super.onBackIv()
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled scans and results for other request codes fall through without any effect.
        if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The app's codes hold JSON; a scan of any other code, or one with no text, gives
                // an empty CodeBean, which is ignored like a code of another type.
                val content = data.getStringExtra("codedContent")
                val code = try {
                    Gson().fromJson(content, CodeBean::class.java)
                } catch (e: JsonParseException) {
                    null
                } ?: CodeBean()
                // Only a code of type "4" counts as a carrier code: its code value fills the
                // search field and is searched. Any other type, including the empty fallback bean,
                // is ignored.
                when (code.type) {
                    "4" -> {
                        etCarrierName.setText(code.code)
                        mPresenter.findCarriersList(code.code)
                    }
                }
            }
        }
    }
}
