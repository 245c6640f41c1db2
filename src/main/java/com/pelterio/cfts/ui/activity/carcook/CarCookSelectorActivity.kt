/*
 * Shows a paged list of CarCookBean rows that can be narrowed by three single-choice filters (car
 * type, cargo name and send/put address) and ticked for a follow-up order. At start, init asks the
 * presenter for the filter options, which arrive in findSucess and fill the three option grids
 * through notifyApter. A tap on a grid item only records a filter string; the confirm button then
 * requests page 1 with those strings. The rows arrive in selector, which replaces or appends
 * myData. Ticked rows are tracked both in each bean's isCheck flag and in clickNum, and btnFast
 * hands clickNum to CarCookOrderActivity.
 */
package com.pelterio.cfts.ui.activity.carcook

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.vondear.rxtool.RxActivityTool
import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.R
import com.pelterio.cfts.base.BaseActivity
import com.pelterio.cfts.bean.CarCookBean
import com.pelterio.cfts.bean.CarCookSelectorBean
import com.pelterio.cfts.bean.CarCookSelectorItemBean
import com.pelterio.cfts.ui.adapter.CarCookApter
import com.pelterio.cfts.ui.adapter.CarSelectorApter
import com.pelterio.cfts.ui.presenter.CarCookSelectorPresnenter
import com.pelterio.cfts.ui.view.CarCookSelectorView
import kotlinx.android.synthetic.main.activity_car_cook_selector.*

class CarCookSelectorActivity : BaseActivity<CarCookSelectorView, CarCookSelectorPresnenter>(), CarCookSelectorView {
    // Filter values sent with every selectorCarList call; an empty string means that field is not
    // filtered. Changing one has no effect until the next request is made.
    private var carType: String = "";
    private var cargoName: String = "";
    private var sendPutAddr: String = "";
    private var mGoodsTypeApter: CarSelectorApter? = null
    private var mCarTypeApter: CarSelectorApter? = null
    private var mCarWayApter: CarSelectorApter? = null
    private var mAdapter: CarCookApter? = null
    // Option lists behind the three filter grids. findSucess clears and refills these same list
    // objects in place and never reassigns them, and the adapters are built from them.
    private var myGoodsTypeList: ArrayList<CarCookSelectorItemBean> = arrayListOf();
    private var myCarTypeList: ArrayList<CarCookSelectorItemBean> = arrayListOf();
    private var myWayTypeList: ArrayList<CarCookSelectorItemBean> = arrayListOf();
    // Beans the user has ticked, in the order they were ticked; btnFast reads ripeCarId from the
    // first entry only.
    var clickNum = arrayListOf<CarCookBean>();
    // One-based page number, with a fixed page size of 10. Page 1 replaces the shown rows and any
    // later page appends to them.
    var page = 1;

    override fun selector(t: List<CarCookBean>) {
        if(page==1){
            // The beans picked before are no longer shown, so the selection starts again.
            clickNum.clear()
            tvClickNum.text = "0"
            cbALLClick.isChecked = false
            myData.clear();
            myData.addAll(t);
        }else{
            // Later pages are only appended; clickNum, the counter and the select-all box are left
            // as they were.
            myData.addAll(t);
        }
        notifySelectorApter()
    }

    // Each option comes back unchecked, while carType, cargoName and sendPutAddr keep whatever
    // value they held before.
    override fun findSucess(t: CarCookSelectorBean) {
        myCarTypeList.clear();
        myGoodsTypeList.clear();
        myWayTypeList.clear();
        t.carType.forEach {
            myCarTypeList.add(CarCookSelectorItemBean(it, false))
        }
        t.cargoName.forEach {
            myGoodsTypeList.add(CarCookSelectorItemBean(it, false))
        }
        t.sendPutAddr.forEach {
            myWayTypeList.add(CarCookSelectorItemBean(it, false))
        }
        notifyApter()
    }

    override fun initPresenter(): CarCookSelectorPresnenter = CarCookSelectorPresnenter();

    override fun getLayout(): Int = R.layout.activity_car_cook_selector;

    override fun getTitleStr(): String? = "我的熟车";

    override fun loadMore() {
        // The page is raised before the request, so from page 1 this asks for page 2 with size 10,
        // and selector then appends the result.
        page++
        mPresenter.selectorCarList(page,10,carType,cargoName,sendPutAddr);
    }
    override fun refreData() {
        page = 1
        mPresenter.selectorCarList(page,10,carType,cargoName,sendPutAddr);
    }

    override fun init(savedInstanceState: Bundle?) {
        // notifyApter runs at once, so the three grids are bound while the lists are still empty
        // and show the empty view; findSucess refreshes them later.
        mPresenter.findSelectorList();
        notifyApter()
        // Reset clears the filters and the ticks but does not reload the rows; only the confirm
        // button sends a new request.
        tv_reset.setOnClickListener {
            carType = "";
            cargoName = "";
            sendPutAddr = "";
            myGoodsTypeList.forEach {
                it.isCheck = false
            }
            myCarTypeList.forEach {
                it.isCheck = false
            }
            myWayTypeList.forEach {
                it.isCheck = false
            }
            notifyApter()

        }
        // Starts again at page 1, as refreData does, so selector() replaces the rows shown.
        tvCarCookSure.setOnClickListener {
            page = 1
            mPresenter.selectorCarList(page,10,carType,cargoName,sendPutAddr);
            // Hides the filter panel once the filtered request has been sent.
            rlSelectorBack.visibility = View.GONE
        }

       // This runs once during setup, before any click handler is attached, and applies the
       // select-all box's current state to the loaded rows and to clickNum.
       myData.forEach {
           it.isCheck = cbALLClick.isChecked
       }
        notifyApter()
        if (cbALLClick.isChecked){
            clickNum.addAll(myData)
        }else{
            clickNum.clear()
        }
        tvClickNum.text = clickNum.size.toString()


        btnFast.setOnClickListener {
            // At least one ticked row is required. The tranIds are passed as strings under
            // "choose", together with the ripeCarId of the first ticked bean.
            if (clickNum.size == 0) {
                RxToast.info("请先选择熟车")
                return@setOnClickListener
            }
            val bundle = Bundle()
            bundle.putStringArrayList("choose", ArrayList(clickNum.map { it.tranId.toString() }))
            bundle.putInt("ripeCarId", clickNum.get(0).ripeCarId)
            RxActivityTool.skipActivity(context, CarCookOrderActivity::class.java, bundle)
        }

        cbALLClick.setOnClickListener {
            myData.forEach {
                it.isCheck = cbALLClick.isChecked
            }
            notifyApter()
            if (cbALLClick.isChecked){
                // clickNum is cleared before addAll so that rows ticked one by one are not counted
                // twice. For example, with 3 rows and 1 already ticked, the count becomes 3 and
                // not 4.
                clickNum.clear()
                clickNum.addAll(myData)
            }else{
                clickNum.clear()
            }
            tvClickNum.text = clickNum.size.toString()
        }
    }

    // The first call builds each adapter, its layout manager and its listeners; every later call
    // only refreshes the data. It needs the layout's views, so it can only run after the layout is
    // set.
    private fun notifyApter() {
        if (mCarTypeApter == null) {
            mCarTypeApter = CarSelectorApter(R.layout.item_carcookselector, myCarTypeList);
            val manager = GridLayoutManager(context, 2)
            rvCarType.layoutManager = manager;
            rvCarType.adapter = mCarTypeApter;
            mCarTypeApter!!.setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    R.id.rlCarCookSelector -> {
                        // The tap toggles the item, then unchecks every item whose title differs,
                        // which makes the grid single-choice. Items sharing the tapped title keep
                        // their state. For example, tapping A while B is checked leaves A checked,
                        // B unchecked and carType set to A; tapping A again unchecks it and sets
                        // carType to an empty string.
                        myCarTypeList[position].isCheck = !myCarTypeList[position].isCheck
                        for (i in 0 until myCarTypeList.size){
                            if (myCarTypeList[position].title!=myCarTypeList[i].title){
                                myCarTypeList[i].isCheck = false
                            }
                        }
                        mCarTypeApter!!.notifyDataSetChanged()
                        // A tap that unchecks the item clears the filter too.
                        carType = if (myCarTypeList[position].isCheck) myCarTypeList[position].title else "";
                    }
                }
            }
            mCarTypeApter!!.setOnItemClickListener { adapter, view, position ->
            }
            rvCarType.setHasFixedSize(true)
            mCarTypeApter!!.setEmptyView(R.layout.layout_empty,rvCarType)
        } else {
            mCarTypeApter!!.notifyDataSetChanged()
        }
        if (mGoodsTypeApter == null){
            mGoodsTypeApter = CarSelectorApter(R.layout.item_carcookselector, myGoodsTypeList);
            val manager = GridLayoutManager(context, 2)
            rvGoodsType.layoutManager = manager;
            rvGoodsType.adapter = mGoodsTypeApter;
            mGoodsTypeApter!!.setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    R.id.rlCarCookSelector -> {
                        // This follows the same single-choice rule as the car type grid and sets
                        // cargoName.
                        myGoodsTypeList[position].isCheck = !myGoodsTypeList[position].isCheck
                        for (i in 0 until myGoodsTypeList.size ){
                            if (myGoodsTypeList[position].title!=myGoodsTypeList[i].title){
                                myGoodsTypeList[i].isCheck = false
                            }
                        }
                        mGoodsTypeApter!!.notifyDataSetChanged()
                        cargoName = if (myGoodsTypeList[position].isCheck) myGoodsTypeList[position].title else "";
                    }
                }
            }
            mGoodsTypeApter!!.setOnItemClickListener { adapter, view, position ->
            }
            rvGoodsType.setHasFixedSize(true)
            mGoodsTypeApter!!.setEmptyView(R.layout.layout_empty,rvGoodsType)
        }else{
            mGoodsTypeApter!!.notifyDataSetChanged()
        }



        if (mCarWayApter == null) {
            mCarWayApter = CarSelectorApter(R.layout.item_carcookwayselector, myWayTypeList);
            val manager = LinearLayoutManager(context)
            rvCarWay.layoutManager = manager;
            rvCarWay.adapter = mCarWayApter;
            mCarWayApter!!.setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    R.id.rlCarCookSelector -> {
                        // This follows the same single-choice rule, shown as a vertical list, and
                        // sets sendPutAddr.
                        myWayTypeList[position].isCheck = !myWayTypeList[position].isCheck
                        for (i in 0 until myWayTypeList.size ){
                            if (myWayTypeList[position].title!=myWayTypeList[i].title){
                                myWayTypeList[i].isCheck = false
                            }
                        }
                        mCarWayApter!!.notifyDataSetChanged()
                        sendPutAddr = if (myWayTypeList[position].isCheck) myWayTypeList[position].title else "";
                    }
                }
            }
            mCarWayApter!!.setOnItemClickListener { adapter, view, position ->
            }
            rvCarWay.setHasFixedSize(true)
            mCarWayApter!!.setEmptyView(R.layout.layout_empty,rvCarWay)
        } else {
            mCarWayApter!!.notifyDataSetChanged()
        }
    }
    // The rows shown in rclView, and the list CarCookApter is built from; selector replaces it on
    // page 1 and appends to it otherwise.
    private var myData: ArrayList<CarCookBean> = arrayListOf();

    private fun notifySelectorApter() {
        // The loading indicator is hidden on every delivery of rows, including the first one,
        // which builds the adapter.
        hideLoading()
        if (mAdapter == null) {
            mAdapter = CarCookApter(R.layout.item_carcook, myData);
            val manager = LinearLayoutManager(context)
            rclView.layoutManager = manager;
            rclView.adapter = mAdapter;
            rclView.setHasFixedSize(true)
            mAdapter!!.setEmptyView(R.layout.layout_empty,rclView)
            mAdapter!!.setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    R.id.cbItemCarCook -> {
                        // The row's flag and its presence in clickNum are toggled together. The
                        // select-all box is checked only when every loaded row is ticked: with 10
                        // rows, ticking all 10 checks it, and unticking one gives 9, which is not
                        // 10, so it is unchecked.
                        myData[position].isCheck = !myData[position].isCheck
                        if (clickNum.contains(myData[position])){
                            clickNum.remove(myData[position])
                        }else{
                            clickNum.add(myData[position])
                        }
                        cbALLClick.isChecked = clickNum.size==myData.size
                        tvClickNum.text = clickNum.size.toString()
                    }
                }
            }
            mAdapter!!.setOnItemClickListener { adapter, view, position ->}
        } else {
            mAdapter!!.notifyDataSetChanged()
        }
    }

    // Left empty; all setup happens in init.
    override fun initEventAndData() {
    }
}
