/*
 * Looks up the bank for a card number passed in the "num" extra and shows it as a single row the
 * user can pick. Tapping that row posts the CardNameBean on the default RxBus and closes the
 * screen. The lookup result arrives through finSucess, which refills myData and hands off to
 * notifyAdapter. The other view callbacks do nothing here.
 */
package com.pelterio.cfts.ui.activity.wallet

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.rxbus.RxBus
import com.pelterio.cfts.R
import com.pelterio.cfts.base.BaseActivity
import com.pelterio.cfts.bean.BindOwnerCardBean
import com.pelterio.cfts.bean.CardNameBean
import com.pelterio.cfts.bean.ComPanyBean
import com.pelterio.cfts.ui.adapter.BankChooseApter
import com.pelterio.cfts.ui.presenter.CompanyAddBankPresenter
import com.pelterio.cfts.ui.view.ComPanyAddBankView
import kotlinx.android.synthetic.main.activity_choose_bank.*

class ChooseBankActivity : BaseActivity<ComPanyAddBankView, CompanyAddBankPresenter>(), ComPanyAddBankView {
    override fun getSucess(t: ComPanyBean) {

    }

    override fun finSucess(t: String) {
        // Each result replaces the list, so it holds at most one bank. The adapter shares this
        // same list object, so the change shows once notifyAdapter runs.
        myData.clear()
        var bean = CardNameBean()
        bean.bankname = t
        myData.add(bean)
        notifyAdapter()
    }

    override fun activeSucess(t: String) {

    }

    override fun bindSucess(t: BindOwnerCardBean) {

    }

    override fun refreData() {
    }

    override fun loadMore() {
    }

    override fun getLayout(): Int {
        return R.layout.activity_choose_bank
    }

    override fun initPresenter(): CompanyAddBankPresenter {
        return CompanyAddBankPresenter()
    }

    override fun init(savedInstanceState: Bundle?) {
        // Without the extra no lookup runs, and the RecyclerView is never set up because the
        // adapter is only built on the first finSucess.
        var num = intent.getStringExtra("num")
        if (num != null){
            mPresenter.findCard(num)
        }
    }

    override fun initEventAndData() {
    }

    private var mAdapter: BankChooseApter? = null
    private var myData: ArrayList<CardNameBean> = ArrayList()
    private fun notifyAdapter(){
        hideLoading()
        // The first result builds the adapter and wires the RecyclerView once. Later results only
        // refresh it, so the click listener is never attached twice.
        if (mAdapter == null) {
            mAdapter = BankChooseApter(R.layout.item_bank_choose, myData)
            val linearLayoutManager = LinearLayoutManager(context)
            rclView.layoutManager = linearLayoutManager
            rclView.adapter = mAdapter
            rclView.setHasFixedSize(true)
            rclView.isNestedScrollingEnabled = false
            mAdapter!!.setEmptyView(R.layout.layout_empty,rclView)
            // Posting the tapped bean lets a subscriber such as ComPanyAddBankActivity take the
            // bank name, and then this screen closes.
            mAdapter!!.setOnItemClickListener { adapter, view, position ->
                RxBus.getDefault().post(myData.get(position))
                finish()
            }
        } else {
            mAdapter!!.notifyDataSetChanged()
        }
    }

    override fun onBackIv() {
        super.onBackIv()
        finish()
    }

    override fun getTitleStr(): String {
        return "选择银行"
    }

}
