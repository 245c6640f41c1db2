/*
 * This is a paged list of transaction-status messages, ten per request. init asks for page 1 and
 * adds a "mark all read" action to the title bar. The presenter answers through findSucess, which
 * rebuilds or extends myData, and notifyApter then creates the adapter once and only refreshes it
 * afterwards. After the mark-all call succeeds, readSucess reloads from page 1 and posts
 * MessageReadBean on RxBus.
 */
package com.pelterio.cfts.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.rxbus.RxBus
import com.pelterio.cfts.R
import com.pelterio.cfts.base.BaseActivity
import com.pelterio.cfts.bean.MessageBean
import com.pelterio.cfts.bean.MessageReadBean
import com.pelterio.cfts.ui.adapter.BillStatusApter
import com.pelterio.cfts.ui.presenter.BillStatusPresenter
import com.pelterio.cfts.ui.view.BillStatusView

class BillStatusActivity : BaseActivity<BillStatusView,BillStatusPresenter>(), BillStatusView {
    /**
     * A 1-based page number. It is reset to 1 by a refresh or a mark-all and increased by
     * loadMore.
     */
    var page:Int=1
    private var mAdapter: BillStatusApter? = null
    /**
     * The adapter is built on this same list, so changing it and then calling notifyDataSetChanged
     * is enough to update the screen.
     */
    private val myData: MutableList<MessageBean.RecordsBean> = ArrayList<MessageBean.RecordsBean>()


    override fun findSucess(t: MessageBean) {
        // Page 1 replaces the list and later pages append. For example, after loadMore sets page
        // to 2, ten more records follow the first ten.
        if(page==1){
            myData.clear()
        }
        myData.addAll(t.getRecords());
        notifyApter();
    }

    override fun readSucess(t: String) {
        page=1;
        // Reloads from page 1 so the read state shows across the whole list, not just the loaded
        // pages.
        mPresenter!!.findMessageDetails(10,page); //消息已读
        RxBus.getDefault().post(MessageReadBean());
    }

    override fun initEventAndData() {
    }

    override fun initPresenter(): BillStatusPresenter {
        return BillStatusPresenter()
    }

    override fun loadMore() {
        page++;
        mPresenter.findMessageDetails(10,page);
    }

    override fun refreData() {
        page=1;
        mPresenter.findMessageDetails(10,page);
    }

    override fun init(savedInstanceState: Bundle?) {
        mPresenter.findMessageDetails(10,page);
        findViewById<TextView>(R.id.right_tv).setVisibility(View.VISIBLE);
        findViewById<TextView>(R.id.right_tv).setText("全部标记为已读");
        findViewById<TextView>(R.id.right_tv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                mPresenter!!.dealMessageDetail();
            }
        })
    }

    override fun getLayout(): Int {
        return R.layout.activity_bill_status;
    }

    override fun getTitleStr(): String {
        return "交易状态通知"
    }

    fun notifyApter() {
        // Called on every result, so the loading indicator clears whether or not the adapter
        // already exists.
        hideLoading()
        if (mAdapter == null) {
            // Built on the first result only; later results reach the screen through
            // notifyDataSetChanged below.
            mAdapter = BillStatusApter(R.layout.item_bill_status_, myData)
            val manager = LinearLayoutManager(context)
            (findViewById<RecyclerView>(R.id.rclView)).setLayoutManager(manager);
            (findViewById<RecyclerView>(R.id.rclView)).setAdapter(mAdapter);
            (findViewById<RecyclerView>(R.id.rclView)).setHasFixedSize(true);
            (findViewById<RecyclerView>(R.id.rclView)).setNestedScrollingEnabled(false);
            // Shown when myData is empty, including when the first page returns no records.
            mAdapter!!.setEmptyView(R.layout.layout_empty, findViewById<RecyclerView>(R.id.rclView))
        } else {
            mAdapter!!.notifyDataSetChanged();
        }
    }

    @Override
    override fun onBackIv() {
        // The base handling runs first, then finish closes the screen.
        super.onBackIv()
        finish()
    }
}
