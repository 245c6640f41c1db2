/*
 * Shows the saved addresses for one direction (`way`) and lets the user toggle, delete, edit or
 * pick one. Pages of 100 records come from the presenter. `finWaySuccess` replaces the list when
 * `page` is 1 and appends otherwise, so every reload path (first load, refresh, presenter success,
 * RxBus `RefreBean` event) resets `page` to 1 first. `notifyApter` builds the adapter on its first
 * call and only notifies it after that. Picking a row posts the record on RxBus and closes the
 * screen.
 */
package com.pelterio.cfts.ui.activity.oneclickdelivery

import android.os.Bundle
import android.view.View
import android.widget.Button

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.rxbus.RxBus
import com.vondear.rxtool.RxActivityTool
import com.pelterio.cfts.R
import com.pelterio.cfts.base.BaseActivity
import com.pelterio.cfts.bean.FindAddrBean
import com.pelterio.cfts.bean.RefreBean
import com.pelterio.cfts.ui.adapter.ChooseWayApter
import com.pelterio.cfts.ui.presenter.NewChooseWayPresenter
import com.pelterio.cfts.ui.view.ChooseWayView

/**
 * 选择收货地址和发货地址的界面
 */
class NewChooseWayActivity : BaseActivity<ChooseWayView, NewChooseWayPresenter>(), ChooseWayView {


    /**
     * Starts at 0 and is set only in `getTitleStr`, so any request made before that runs carries
     * 0.
     */
    var way = 0 //1发货地址 2收货地址
    /**
     * One-based page index. 1 means replace the list, and higher values append to it.
     */
    var page = 1
    private var mAdapter: ChooseWayApter? = null
    /**
     * This same list object is handed to the adapter, so it is changed in place and never
     * reassigned.
     */
    private var myData = ArrayList<FindAddrBean.RecordsBean>()

    /**
     * Reloads from the first page, so the whole list is replaced with fresh data.
     */
    override fun updateSucess(t: String) {
        page = 1
        mPresenter.getFindWay(page, 100, way)
    }

    override fun initPresenter(): NewChooseWayPresenter? {
        return NewChooseWayPresenter()
    }

    /**
     * The next page is appended by `finWaySuccess` because `page` is now above 1.
     */
    override fun loadMore() {
        page++

        mPresenter.getFindWay(page, 100, way)

    }

    override fun refreData() {
        page = 1

        mPresenter.getFindWay(page, 100, way)

    }

    override fun init(savedInstanceState: Bundle?) {
        mPresenter.getFindWay(page, 100, way)


        findViewById<Button>(R.id.btnNewAddress).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var bundle = Bundle()
                bundle.putInt("way", way)
                RxActivityTool.skipActivity(context, ShouHuoActivity::class.java, bundle)

            }
        })

        // Called before any data arrives, so the adapter and empty view exist at once.
        // `notifyApter` hides loading, which is why `showLoading` comes after it.
        notifyApter()

        showLoading()


        // The subscription is keyed to this activity. Any posted `RefreBean` reloads page 1.
        RxBus.getDefault().subscribe(this, object : RxBus.Callback<RefreBean>() {
            override fun onEvent(t: RefreBean?) {
                page = 1
                mPresenter.getFindWay(page, 100, way)
            }
        })
    }

    override fun getTitleStr(): String? {
        // Falls back to 1 when the extra is missing. Values other than 1 and 2 give a blank title.
        way = intent.getIntExtra("way", 1)//1.发货 2收货

        when (way) {
            1 -> {
                return "发货地址管理"
            }
            2 -> {
                return "收货地址管理"
            }
            else -> {
                return " "
            }
        }
    }

    override fun onBackIv() {
        finish()
    }

    override fun getLayout(): Int {
        return R.layout.activity_choose_way
    }

    override fun initEventAndData() {


    }

    /**
     * For example, with 100 records shown and `page` 2, a result of 40 grows the list to 140.
     */
    override fun finWaySuccess(t: MutableList<FindAddrBean.RecordsBean>) {
        if (page == 1) {
            myData.clear()
        }
        myData.addAll(t)

        notifyApter()
    }


    fun notifyApter() {
        hideLoading()

        if (mAdapter == null) {
            mAdapter = ChooseWayApter(R.layout.item_choose_way, myData)
            val manager = LinearLayoutManager(context)
            findViewById<RecyclerView>(R.id.rclView).layoutManager = manager

            findViewById<RecyclerView>(R.id.rclView).adapter = mAdapter


            // Each child action uses the `addrId` of the row at `position` in `myData`.
            mAdapter!!.setOnItemChildClickListener { adapter, view, position ->

                when (view.id) {
                    R.id.llChooseClose -> {

                        // `llChooseClose` sends 1 and `llChooseOpen` sends 0 as the second
                        // argument.
                        mPresenter.upDateWay(myData[position].addrId,1)

                    }

                    R.id.llChooseOpen -> {

                        mPresenter.upDateWay(myData[position].addrId,0)
                    }


                    R.id.tvClean-> {

                        mPresenter.deleteWay(myData[position].addrId)
                    }


                    R.id.tvWrite -> {
                        // Edit passes the whole record plus its name and `addrId`. `way` 1 opens
                        // `ShouHuoActivity` and any other value opens `FaHuoActivity`.
                        var bundle = Bundle()
                        bundle.putString("name", myData[position].name)
                        bundle.putSerializable("data", myData[position])
                        bundle.putInt("id", myData[position].addrId)

                        if (way == 1) {

                            RxActivityTool.skipActivity(context, ShouHuoActivity::class.java, bundle)

                        } else {

                            RxActivityTool.skipActivity(context, FaHuoActivity::class.java, bundle)

                        }

                    }

                }


            }

            // Selecting a row hands the `RecordsBean` to whatever RxBus subscriber waits for it,
            // then leaves this screen.
            mAdapter!!.setOnItemClickListener { adapter, view, position ->

                RxBus.getDefault().post(myData[position])

                RxActivityTool.finishActivity()
                finish()
            }


            findViewById<RecyclerView>(R.id.rclView).setHasFixedSize(true)
            findViewById<RecyclerView>(R.id.rclView).isNestedScrollingEnabled = false

            // Shown in place of rows whenever `myData` is empty.
            mAdapter!!.setEmptyView(R.layout.layout_empty, findViewById<RecyclerView>(R.id.rclView))

        } else {

            // The adapter already holds `myData`, so a refresh is enough.
            mAdapter!!.notifyDataSetChanged()

        }
    }



}
