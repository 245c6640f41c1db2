/*
 * Shows the current user's organization and its list of price strategies, both loaded from the
 * presenter when the screen starts. The presenter answers through tissSucess, which fills the
 * header, and findSucess, which refills the shared list and refreshes or first builds the adapter.
 * A tap on a row's arrow opens NewTacticsActivity with that strategy's id, goods name and unit.
 */
package com.pelterio.cfts.ui.activity.attestation

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.vondear.rxtool.RxActivityTool
import com.pelterio.cfts.R
import com.pelterio.cfts.base.BaseActivity
import com.pelterio.cfts.bean.TacticsBean
import com.pelterio.cfts.bean.TissUeByBean
import com.pelterio.cfts.ui.adapter.TacticsApter
import com.pelterio.cfts.ui.presenter.OwnerOrganPresenter
import com.pelterio.cfts.ui.view.OwnerOrganView
import kotlinx.android.synthetic.main.activity_owner_organ.*

/**
 * *
 * 功    能:货主组织列表
 */
class OwnerOrganActivity : BaseActivity<OwnerOrganView, OwnerOrganPresenter>(), OwnerOrganView {

    // personType "3" shows both icons, "1" only ivFhuo, "2" only ivShuo, and any other value hides
    // both.
    override fun tissSucess(t: TissUeByBean) {
//        PTYPE - 主体类型1.货主；2.贸易商；  3货主+贸易商；
        ivFhuo.setVisibility(if (t.personType == "1" || t.personType == "3") View.VISIBLE else View.GONE)
        ivShuo.setVisibility(if (t.personType == "2" || t.personType == "3") View.VISIBLE else View.GONE)
        tvTesName.text = t.tissueName
        tvTesNum.text = t.socialCreditCode
        tvUserName.text = "法人身份证：${t.cardName}/${t.cardNum}"
    }

    // The list is refilled in place because the adapter holds this same instance.
    override fun findSucess(t: List<TacticsBean>) {
        myData.clear()
        myData.addAll(t)
        notifyApter()
    }

    override fun initPresenter(): OwnerOrganPresenter {
        return OwnerOrganPresenter()
    }

    override fun getLayout(): Int {
        return R.layout.activity_owner_organ
    }

    override fun initEventAndData() {

    }

    override fun init(savedInstanceState: Bundle?) {
        mPresenter.findPriceStrategy()
        mPresenter.findTissueByCustId()
    }

    override fun onBackIv() {
        super.onBackIv()
        this.finish()
    }

    // Handed to the adapter by reference, so it must be changed in place; assigning a new list
    // would leave the adapter showing the old one.
    private var myData = java.util.ArrayList<TacticsBean>()
    private var mAdapter: TacticsApter? = null
    // The first call creates the adapter and wires up the RecyclerView; later calls only redraw.
    // Either way the loading indicator is hidden.
    fun notifyApter() {
        hideLoading()
        if (mAdapter == null) {
            mAdapter = TacticsApter(R.layout.item_owner_organ, myData)
            val manager = LinearLayoutManager(context)
            rclView.layoutManager = manager
            rclView.adapter = mAdapter
            mAdapter!!.onItemChildClickListener =
                BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
                    if (view.id == R.id.ivTacticsGo) {
                        val bundle = Bundle()
                        // position indexes myData directly, which is valid because it is the
                        // adapter's own data list.
                        bundle.putString("id", myData[position].priceStrategyId)
                        bundle.putString("goodsName", myData[position].goodsName)
                        bundle.putString("unit", myData[position].unit)
                        RxActivityTool.skipActivity(context, NewTacticsActivity::class.java, bundle)
                    }
                }
            mAdapter!!.onItemClickListener =
                BaseQuickAdapter.OnItemClickListener { adapter, view, position ->

                }
            rclView.setHasFixedSize(true)
            rclView.isNestedScrollingEnabled = false
            // Shown in place of rows when myData is empty.
            mAdapter!!.setEmptyView(R.layout.layout_empty_tactics, rclView)
        } else {
            mAdapter!!.notifyDataSetChanged()
        }
    }

    override fun refreData() {

    }

    override fun loadMore() {

    }

    override fun getTitleStr(): String {
        return "货主组织"
    }

}
