/*
 * Lets the user pick one enabled carrier to entrust a plan to, with the plan id arriving in the
 * launching intent under "id". Carriers are loaded through the presenter when the screen starts
 * and again whenever an AddCarrierBean arrives on RxBus. findSucess keeps only rows with
 * startStopState 1, and notifyApter shows them. Tapping a row's btnQueryWeiTuo sends the plan id
 * and that carrier's carrierId to consignorTakeBackPlan. On success, conSuccess opens a
 * confirmation dialog and posts ReFrePlanBean so other subscribers can refresh their plan lists.
 */
package com.pelterio.cfts.ui.activity.carrier

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.rxbus.RxBus
import com.vondear.rxtool.RxActivityTool
import com.pelterio.cfts.R
import com.pelterio.cfts.base.BaseActivity
import com.pelterio.cfts.bean.AddCarrierBean
import com.pelterio.cfts.bean.MyCarrierBean
import com.pelterio.cfts.bean.ReFrePlanBean
import com.pelterio.cfts.ui.adapter.WeiPaiCarrierApter
import com.pelterio.cfts.ui.presenter.WeiPaiCarrierPresenter
import com.pelterio.cfts.ui.view.WeiPaiCarrierView
import kotlinx.android.synthetic.main.activity_my_carriers.*

class WeiPaiCarrierActivity : BaseActivity<WeiPaiCarrierView, WeiPaiCarrierPresenter>(), WeiPaiCarrierView {

    override fun conSuccess(t: String) {
        // The builder is kept in a field. The button whose handler calls finish closes this
        // screen, while the other button only dismisses the dialog and leaves the carrier list
        // open.
        builder = AlertDialog.Builder(this)
            .setIcon(R.mipmap.ic_launcher)
            .setMessage("计划已委托成功！请等待承运商确认！")
            .setPositiveButton("取消",  DialogInterface.OnClickListener { dialog, which ->
                dialog.dismiss()
            })
            .setNegativeButton("确认", DialogInterface.OnClickListener{dialog, which ->
              finish()
            })
        builder!!.create().show()
        // Posted right after the dialog is shown, whichever button is pressed later.
        RxBus.getDefault().post(ReFrePlanBean())
    }


    override fun initPresenter(): WeiPaiCarrierPresenter {
        return WeiPaiCarrierPresenter()
    }


    override fun findSucess(t: List<MyCarrierBean>) {
        myData.clear()
        // only carriers that are currently enabled can be entrusted
        t.forEach {
            if (it.startStopState == 1) {
                myData.add(it)
            }
        }
        notifyApter()
    }

    override fun init(savedInstanceState: Bundle?) {

        right_iv.visibility = View.VISIBLE
        right_iv.setImageResource(R.mipmap.tianjia_icon_59)
        right_iv.setOnClickListener {
            RxActivityTool.skipActivity(context, AddCarrierActivity::class.java)
        }
        // String concatenation turns a missing extra into the text "null" rather than a Kotlin
        // null, so id is never null.
        id = "" + intent.getStringExtra("id")
        mPresenter.findShipperAddsCarrier()
        // reload the list whenever a carrier has been added
        RxBus.getDefault().subscribeSticky(this, object : RxBus.Callback<AddCarrierBean>() {
            override fun onEvent(t: AddCarrierBean) {
                mPresenter.findShipperAddsCarrier()
            }
        })
    }

    var builder:AlertDialog.Builder?=null
    var id = ""
    // Holds only the filtered, enabled carriers, so click positions map to this list and not to
    // the full server result.
    private var myData = arrayListOf<MyCarrierBean>()

    override fun refreData() {
    }

    override fun loadMore() {
    }

    private var mAdapter: WeiPaiCarrierApter? = null

    fun notifyApter() {
        hideLoading()
        if (mAdapter == null) {
            mAdapter = WeiPaiCarrierApter(R.layout.item_weituo_carrier, myData)
            var manager = LinearLayoutManager(context)
            rclView.layoutManager = manager
            rclView.adapter = mAdapter
            mAdapter!!.setOnItemChildClickListener { adapter, view, i ->
                when (view.id) {
                    // i indexes myData, which matches the adapter's rows because both use the same
                    // list.
                    R.id.btnQueryWeiTuo ->
                        mPresenter.consignorTakeBackPlan(id, myData.get(i).carrierId)
                }
            }
            rclView.setHasFixedSize(false)
            rclView.isNestedScrollingEnabled = false
            mAdapter!!.setEmptyView(R.layout.empty_carrier, rclView)

        } else {
            mAdapter!!.notifyDataSetChanged()
        }
    }

    override fun onBackIv() {
        super.onBackIv()
        finish()
    }

    override fun getLayout(): Int {
        return R.layout.activity_my_carriers
    }

    override fun getTitleStr(): String? {
        return "委托承运商"
    }

    override fun initEventAndData() {
    }

}
