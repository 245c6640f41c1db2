/*
 * Shows the shipper's carriers in a list and lets the user open a carrier's plans, switch it
 * between enabled and disabled, or delete it. Each of these paths reloads the list through the
 * presenter's findShipperAddsCarrier: the first load, an AddCarrierBean event on RxBus after a
 * carrier is added, and a successful update. That call's result reaches findSucess, which copies
 * it into myData before notifyApter redraws. The adapter is built on the first result and holds
 * myData itself, so the list must be refilled in place rather than replaced.
 */
package com.pelterio.cfts.ui.activity.carrier

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.rxbus.RxBus
import com.vondear.rxtool.RxActivityTool
import com.pelterio.cfts.R
import com.pelterio.cfts.base.BaseActivity
import com.pelterio.cfts.bean.AddCarrierBean
import com.pelterio.cfts.bean.MyCarrierBean
import com.pelterio.cfts.ui.adapter.MyCarrierApter
import com.pelterio.cfts.ui.presenter.MyCarrierPresenter
import com.pelterio.cfts.ui.view.MyCarrierView
import kotlinx.android.synthetic.main.activity_my_carriers.*

class MyCarrierActivity : BaseActivity<MyCarrierView, MyCarrierPresenter>(), MyCarrierView {


    // Reloads the whole list after a state change instead of patching only the row that changed.
    override fun updateSuccess(t: String) {
        mPresenter.findShipperAddsCarrier()
    }

    override fun findSucess(t: List<MyCarrierBean>) {
        // The list is cleared and refilled in place because the adapter keeps a reference to this
        // same list; assigning a new list would leave the adapter showing old rows.
        myData.clear()
        myData.addAll(t)
        notifyApter()
    }

    override fun initPresenter(): MyCarrierPresenter {
        return MyCarrierPresenter()
    }

    override fun init(savedInstanceState: Bundle?) {

        right_iv.visibility = View.VISIBLE
        right_iv.setImageResource(R.mipmap.tianjia_icon_59)
        right_iv.setOnClickListener {
            RxActivityTool.skipActivity(context, AddCarrierActivity::class.java)
        }
        // reload the list whenever a carrier has been added
        RxBus.getDefault().subscribeSticky(this, object : RxBus.Callback<AddCarrierBean>() {
            override fun onEvent(t: AddCarrierBean) {
                mPresenter.findShipperAddsCarrier()
            }
        })
        mPresenter.findShipperAddsCarrier()
    }
    // Backing list shared with mAdapter; the item positions passed to click callbacks index into
    // it directly.
    private var myData = arrayListOf<MyCarrierBean>()



    override fun refreData() {
    }

    override fun loadMore() {
    }

    private var mAdapter: MyCarrierApter? = null


    // Also ends the loading indicator, so it runs on every result, including an empty one, which
    // the adapter shows as the empty_carrier layout.
    fun notifyApter() {
        hideLoading()
        if (mAdapter == null) {
            mAdapter = MyCarrierApter(R.layout.item_my_carrier, myData)
            var manager = LinearLayoutManager(context)
            rclView.layoutManager = manager
            rclView.adapter = mAdapter
            mAdapter!!.setOnItemChildClickListener { adapter, view, i ->
                when (view.id) {
                    com.pelterio.freight.transport.R.id.btnCheckPlan -> {
                        var bundle = Bundle()
                        bundle.putInt("carrierId",myData[i].carrierId)
                        RxActivityTool.skipActivity(context, CarrierPlanActivity::class.java, bundle)
                    }
                    R.id.btnStop ->{
                        // State 1 becomes 2 and any other value becomes 1; for example, a carrier
                        // at 2 goes back to 1.
                        if (myData[i].startStopState==1){
                            mPresenter.updateCustCarriersConsignor(myData[i].carriersConsignorId,2)
                        }else{
                            mPresenter.updateCustCarriersConsignor(myData[i].carriersConsignorId,1)
                        }
                    }
                    R.id.btuDelete ->{
                        mPresenter.deleteCarrierAddsShipper(myData[i].carriersConsignorId)
                    }
                }
            }
            rclView.setHasFixedSize(true)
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
        return "我的承运商"
    }

    override fun initEventAndData() {
    }

}
