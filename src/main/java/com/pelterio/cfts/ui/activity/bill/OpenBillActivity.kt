/*
 * Shows a paged list of waybills that can be invoiced, lets the user filter it, select rows and
 * submit the selected waybill numbers. `init` reads the fixed `goodsName`/`wayName` extras and
 * asks the presenter for page 1. `findSucess` then fills `myData`, and `notifyAdapter` builds or
 * refreshes the RecyclerView. Row checkboxes and the select-all box keep `clickNum`, `freight` and
 * the `tvClickNum` label in step. Filter fields are filled from `ChooseOpenBillActivity` through
 * `onActivityResult`, and month pickers set `timestart`/`timeend`. `btnFast` sends the selection
 * to `applyForBill`, and `openSucess` closes the screen.
 */
package com.pelterio.cfts.ui.activity.bill

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vondear.rxtool.RxActivityTool
import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.base.BaseActivity
import com.pelterio.cfts.bean.OpenBillBean
import com.pelterio.cfts.ui.adapter.OpenBillApter
import com.pelterio.cfts.ui.presenter.OpenBillPresenter
import com.pelterio.cfts.ui.view.OpenBillView
import com.pelterio.freight.transport.R
import kotlinx.android.synthetic.main.activity_open_bill.*

import java.text.SimpleDateFormat
import java.util.Date

class OpenBillActivity : BaseActivity<OpenBillView, OpenBillPresenter>(), OpenBillView, View.OnClickListener {
    /**
     * Left empty; all setup happens in `init`.
     */
    override fun initEventAndData() {

    }


    override fun onClick(view: View) {
        when (view.id) {
            // Confirm searches with the current filters from page 1. `clickNum` and `freight` are
            // cleared at once, but `tvClickNum` and `myData` are only reset when `findSucess`
            // receives the page-1 result.
            R.id.tv_sure -> {
                cbALLClick.setChecked(false)//重置开票状态
                clickNum.clear()
                freight = 0.0
                page = 1
                mPresenter.findWaybillScreeningList(
                    page,
                    "",
                    tvWayBillNum.text.toString().trim(),
                    wayName,
                    tvPlanNum.text.toString().trim(),
                    tvDriverName.text.toString().trim(),
                    tvDriverPone.text.toString().trim(),
                    timestart,
                    timeend,
                    tvPlateNum.text.toString().trim(),
                    goodsName
                )
            }
            // Each filter field opens the chooser with its type constant as the request code, and
            // `onActivityResult` writes the picked text back into the same field.
            R.id.tvPlanNum -> {
                selector(planNumType)
            }
            R.id.tvWayBillNum -> {
                selector(wayNumType)
            }
            R.id.tvDriverName -> {
                selector(driverNameType)
            }
            R.id.tvDriverPone -> {
                selector(driverPhoneType)
            }
            R.id.tvPlateNum -> {
                selector(plateNumType)
            }
            // The picker is rebuilt on every tap so its select callback captures whether the start
            // or the end field is being set.
            R.id.tvTimeStart -> {
                initTimePicker("start")
                pvTime!!.show()
            }
            R.id.tvTimeEnd -> {
                initTimePicker("end")
                pvTime!!.show()
            }
            // Reset clears the fields, the dates, the page and the selection (rows, count and
            // total), but does not query. The list keeps its rows until the next search.
            R.id.tv_reset -> {

                tvWayBillNum.text = ""
                tvPlanNum.text = ""
                tvDriverName.text = ""
                tvDriverPone.text = ""
                tvPlateNum.text = ""
                tvTimeStart.text = ""
                tvTimeEnd.text = ""
                timestart = ""
                timeend = ""
                freight = 0.0
                page = 1
                cbALLClick.setChecked(false)//重置开票状态
                clickNum.clear()
                // The rows' `isCheck` flags are cleared as well as `clickNum`, so the redraw shows
                // every checkbox unchecked.
                for (i in myData) {
                    i.isCheck = false
                }
                tvClickNum.text = "已选择:0,共0"//清空金额
                mAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * The returned string is ignored; success only shows a toast and closes the screen.
     */
    override fun openSucess(t: String) {
        RxToast.info("开票成功")
        finish()
    }

    /**
     * The filter panel and its dimmed background are hidden on every result. Page 1 means a new
     * query, so the list and selection are replaced; later pages are appended to the current rows.
     */
    override fun findSucess(t: OpenBillBean) {
        view_bg.visibility = View.GONE
        llChoose.visibility = View.GONE
        if (page == 1) {
            freight = 0.0
            cbALLClick.setChecked(false)//重置开票状态
            clickNum.clear()
            tvClickNum.text = "已选择:0,共0"//清空金额
            myData.clear()
        }
        myData.addAll(t.records)
        notifyAdapter()
    }

    override fun initPresenter(): OpenBillPresenter = OpenBillPresenter()
    /**
     * Running total of `countMoney / 100` over the rows in `clickNum`; it is set back to 0.0
     * wherever `clickNum` is cleared.
     */
    public var freight = 0.0
    private var mAdapter: OpenBillApter? = null
    /**
     * The first call creates the adapter on the `myData` instance itself, so later in-place
     * changes to `myData` appear after `notifyDataSetChanged`. Later calls only refresh the list.
     */
    private fun notifyAdapter() {
        hideLoading()
        if (mAdapter == null) {
            mAdapter = OpenBillApter(R.layout.item_open_bill, myData)
            val manager = LinearLayoutManager(context)
            rclView.layoutManager = manager
            rclView.adapter = mAdapter
            rclView.setHasFixedSize(true);
            rclView.isNestedScrollingEnabled = false
            mAdapter!!.setEmptyView(R.layout.layout_empty, rclView)
            // Clicking a whole row does nothing; selection happens only through the
            // `cbItemCarCook` child view.
            mAdapter!!.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
                    view: View?,
                    position: Int
                ) {
                }
            }
            mAdapter!!.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
                override fun onItemChildClick(
                    adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
                    view: View,
                    position: Int
                ) {
                    // Flips the row's `isCheck`; membership in `clickNum` decides whether its
                    // amount is added to or subtracted from `freight`.
                    if (view.id == R.id.cbItemCarCook) {

                        val check = myData.get(position).isCheck
                        myData.get(position).isCheck = !check
                        if (clickNum.contains(myData.get(position))) {
                            //包含 -移除这个点击的数据
                            freight -= myData.get(position).countMoney / 100
                            clickNum.remove(myData.get(position))

                        } else {
                            freight += myData.get(position).countMoney / 100
                            clickNum.add(myData.get(position))
                        }
                        // The select-all box mirrors whether every loaded row is selected. For
                        // example, 3 of 10 loaded rows leaves it unchecked. Rows on pages not yet
                        // loaded are not counted.
                        if (clickNum.size != myData.size) {
                            cbALLClick.setChecked(false)
                        } else {
                            cbALLClick.setChecked(true)
                        }
                        // The label shows the selected count followed by the `freight` total.
                        tvClickNum.text = "已选择:" + clickNum.size + ",共" + freight

                    }
                }
            })

        } else {
            mAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * `page` is incremented before the request, so `findSucess` sees a page above 1 and appends.
     */
    override fun loadMore() {
        page++
        mPresenter.findWaybillScreeningList(
            page,
            "",
            tvWayBillNum.text.toString().trim(),
            wayName,
            tvPlanNum.text.toString().trim(),
            tvDriverName.text.toString().trim(),
            tvDriverPone.text.toString().trim(),
            timestart,
            timeend,
            tvPlateNum.text.toString().trim(),
            goodsName
        )
    }

    /**
     * Pull-to-refresh goes back to page 1; the selection is cleared by `findSucess` rather than
     * here.
     */
    override fun refreData() {
        page = 1
        mPresenter.findWaybillScreeningList(
            page,
            "",
            tvWayBillNum.text.toString().trim(),
            wayName,
            tvPlanNum.text.toString().trim(),
            tvDriverName.text.toString().trim(),
            tvDriverPone.text.toString().trim(),
            timestart,
            timeend,
            tvPlateNum.text.toString().trim(),
            goodsName
        )
    }

    override fun init(savedInstanceState: Bundle?) {
        right_iv.visibility = View.VISIBLE
        right_iv.setImageResource(R.mipmap.my_car_selector)
        // The filter icon shows or hides the filter panel and the background overlay together.
        right_iv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (llChoose.visibility == View.VISIBLE) {
                    llChoose.visibility = View.GONE
                    view_bg.visibility = View.GONE
                } else {
                    llChoose.visibility = View.VISIBLE
                    view_bg.visibility = View.VISIBLE
                }
            }
        })


        // `getStringExtra` returns null when the extra is absent. Kotlin's nullable `toString()`
        // then yields the text "null", which is sent as the filter.
        goodsName = intent.getStringExtra("goodsName").toString()
        wayName = intent.getStringExtra("wayName").toString()
        // The first load uses page 1 with empty text fields and empty dates.
        mPresenter.findWaybillScreeningList(
            page,
            "",
            tvWayBillNum.text.toString().trim(),
            wayName,
            tvPlanNum.text.toString().trim(),
            tvDriverName.text.toString().trim(),
            tvDriverPone.text.toString().trim(),
            timestart,
            timeend,
            tvPlateNum.text.toString().trim(),
            goodsName
        )

        // By the time this listener runs, the click has already toggled `isChecked`. An empty list
        // forces the box back off. Otherwise every row takes the new state, and `clickNum` becomes
        // either all rows or none, with `freight` summed to match.
        cbALLClick.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (myData.size == 0) {
                    RxToast.info("暂无可开票订单")
                    cbALLClick.setChecked(false)//重置开票状态
                    return
                }
                freight = 0.0
                for (i in myData) {
                    i.isCheck = cbALLClick.isChecked
                }
                notifyAdapter()

                if (cbALLClick.isChecked) {
                    clickNum.clear()
                    clickNum.addAll(myData)
                    freight = 0.0
                    for (i in clickNum) {
                        freight += i.countMoney / 100
                    }
                    tvClickNum.text = "已选择:" + clickNum.size + ",共" + freight


                } else {
                    freight = 0.0
                    clickNum.clear()
                    tvClickNum.text = "已选择:" + clickNum.size + ",共" + freight
                }
            }
        })
        // Submitting needs at least one loaded row and at least one selected row; each guard shows
        // its own toast.
        btnFast.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (myData.size == 0) {
                    RxToast.info("暂无可开票订单")
                    return
                }
                if (clickNum.size == 0) {
                    RxToast.info("请先选择要开票的订单")
                    return
                }
                chosenWaybillNums.clear()
                for (i in clickNum) {
                    chosenWaybillNums.add(i.waybillNum.toString())
                }

                // `ArrayList.toString()` gives "[a, b]", and stripping the brackets leaves a
                // comma-and-space list. For example, waybills 101 and 102 are sent as "101, 102".
                mPresenter.applyForBill(chosenWaybillNums.toString().replace("[", "").replace("]", ""))
            }
        })


        tv_sure.setOnClickListener(this)//确认
        tvPlanNum.setOnClickListener(this)//调拨单
        tvWayBillNum.setOnClickListener(this)//运单号
        tvDriverName.setOnClickListener(this)//司机姓名
        tvDriverPone.setOnClickListener(this)//司机电话
        tvPlateNum.setOnClickListener(this)//车牌号
        tvTimeStart.setOnClickListener(this)
        tvTimeEnd.setOnClickListener(this)
        tv_reset.setOnClickListener(this)
    }

    /**
     * Fixed filters taken from the launching intent, sent with every query and passed on to the
     * chooser.
     */
    public var goodsName = ""
    public var wayName = ""
    /**
     * Rebuilt from `clickNum` on each submit.
     */
    public var chosenWaybillNums: ArrayList<String> = ArrayList<String>()//运单
    /**
     * The selected rows, always taken from `myData` by the row and select-all handlers.
     */
    public var clickNum: ArrayList<OpenBillBean.OpenBillDataBean> = ArrayList<OpenBillBean.OpenBillDataBean>()//运单
    /**
     * Backing list shared with the adapter, so it must be changed in place and never reassigned.
     */
    private var myData: ArrayList<OpenBillBean.OpenBillDataBean> = ArrayList()
    /**
     * Replaced each time `initTimePicker` runs.
     */
    private var pvTime: TimePickerView? = null
    /**
     * The "start" type writes the start field and `timestart`; any other value writes the end
     * field and `timeend`.
     */
    private fun initTimePicker(type: String) {
        //时间选择器

        pvTime = TimePickerBuilder(
            this,
            OnTimeSelectListener { date, v ->  //选中事件回调
                if (type.equals("start")) {
                    tvTimeStart.setText(getTime(date));
                    // The picker returns only year and month, so "yyyy-MM" becomes "yyyy-MM-01" in
                    // the query value, while the field still shows "yyyy-MM".
                    timestart = tvTimeStart.getText().toString() + "-01"
                } else {
                    tvTimeEnd.setText(getTime(date));
                    timeend = tvTimeEnd.getText().toString() + "-01"
                }

            })
            .setTimeSelectChangeListener(OnTimeSelectChangeListener { date ->

            })
            .setType(booleanArrayOf(true, true, false, false, false, false))
            .isDialog(true)
            .addOnCancelClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                }
            })
            .setItemVisibleCount(5)
            .setLineSpacingMultiplier(2.0f)
            .isAlphaGradient(true)
            .build()


        // In dialog mode the container is stretched to full width at the bottom, and the window
        // slides in from the bottom with 0.3 dimming.
        val mDialog = pvTime!!.getDialog();
        if (mDialog != null) {
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            );

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime!!.getDialogContainerLayout().setLayoutParams(params);

            val dialogWindow = mDialog.window;
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    /**
     * Formats the chosen date as "yyyy-MM" after logging its epoch millis.
     */
    private fun getTime(date: Date): String {
        Log.d("getTime()", "choice date millis: " + date.time)
        @SuppressLint("SimpleDateFormat") val format = SimpleDateFormat("yyyy-MM")
        return format.format(date)
    }

    /**
     * One-based page number; a value of 1 tells `findSucess` to replace the list instead of
     * appending.
     */
    var page = 1
    var timestart: String = ""
    var timeend: String = ""
    /**
     * The constants 1 to 5 serve both as the chooser's "type" extra and as the request code that
     * `onActivityResult` matches on.
     */
    val planNumType = 1
    val wayNumType = 2
    val driverNameType = 3
    val driverPhoneType = 4
    val plateNumType = 5
    val pieceNameType = 6
    val wayNameType = 7
    /**
     * The chooser gets the filter type together with the fixed `goodsName` and `wayName`, and the
     * type is also used as its request code.
     */
    fun selector(type: Int) {
        val bundle = Bundle()
        bundle.putInt("type", type)
        bundle.putString("goodsName", goodsName)
        bundle.putString("wayName", wayName)
        RxActivityTool.skipActivityForResult(this, ChooseOpenBillActivity::class.java, bundle, type)
    }

    override fun getLayout() = R.layout.activity_open_bill
    override fun getTitleStr() = "开具发票"

    /**
     * A result is applied only with `RESULT_OK` and non-null data, and the "content" extra goes
     * into the field matching the request code. Picking a value does not search; the user still
     * has to press confirm.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode === planNumType) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    return
                }
                tvPlanNum.setText(data.getStringExtra("content"))
            }
        } else if (requestCode == wayNumType) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    return
                }
                tvWayBillNum.setText(data.getStringExtra("content"))
            }
        } else if (requestCode == driverNameType) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    return
                }
                tvDriverName.setText(data.getStringExtra("content"))
            }
        } else if (requestCode == driverPhoneType) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    return
                }
                tvDriverPone.setText(data.getStringExtra("content"))
            }
        } else if (requestCode == plateNumType) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    return
                }
                tvPlateNum.setText(data.getStringExtra("content"))
            }
        }
    }

    /**
     * Closes the screen after the base class's back handling.
     */
    override fun onBackIv() {
        super.onBackIv()
        finish()
    }
}
