/*
 * Shows one transport plan, fetched through the presenter using the planNum intent extra, and lets
 * the user change its start and end time and its settlement method before submitting the change or
 * closing the plan. init sends the detail request, and findSucess fills the views and seeds mData,
 * timestart, timeend and payway. Each click rebuilds a time or options picker whose callbacks
 * overwrite those same fields. Send checks the fields and the freight text, then hands them to the
 * presenter. Either success callback posts ReFrePlanBean on RxBus and finishes the screen.
 */
package com.pelterio.cfts.ui.activity.plan

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.rxbus.RxBus
import com.vondear.rxtool.RxTimeTool
import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.R
import com.pelterio.cfts.base.BaseActivity
import com.pelterio.cfts.bean.CarCookPlanBean
import com.pelterio.cfts.bean.ReFrePlanBean
import com.pelterio.cfts.bean.SelectorPayWayBean
import com.pelterio.cfts.ui.presenter.UpdatePlanPresenter
import com.pelterio.cfts.ui.view.UpdatePlanView
import com.pelterio.cfts.utils.MyUtilJava
import kotlinx.android.synthetic.main.activity_update_plan.*

import java.text.SimpleDateFormat
import java.util.Date

class UpdatePlanActivity  :BaseActivity<UpdatePlanView,UpdatePlanPresenter>(),UpdatePlanView,View.OnClickListener{

    /**
     * Holds the plan last delivered to findSucess; Send reads its orderPlanId, so it is an empty
     * bean until the details arrive.
     */
    var mData=CarCookPlanBean()

    /**
     * Posting ReFrePlanBean before finishing lets RxBus subscribers reload their plan data.
     */
    override fun sendSuccess(t: String) {
        RxToast.info("修改成功")
        RxBus.getDefault().post(ReFrePlanBean())
        finish()
    }

    override fun closeSucess(t: String) {
        RxToast.info("关闭成功")
        RxBus.getDefault().post(ReFrePlanBean())
        finish()
    }
    override fun refreData() {

    }
    override fun loadMore() {

    }

    /**
     * Money and rate fields arrive multiplied by 100 and are divided back for display; code fields
     * are mapped to labels here.
     */
    override fun findSucess(t: CarCookPlanBean) {
        mData=t
        tvFaHuoDi.text=t.sendAddrName
        tvShouHuoDi.text=t.putAddrName
        tvHuoWuClass.text=t.goodsType
        tvKillMllion.text=t.transportMileage.toString()+"公里"+t.roadType
        tvHuoWuName.text=t.goodsName
        tvHuoWuNum.text=t.meteringCompany
        etPlanNum.text= "${t.planNum}${t.meteringCompany}"
        etHuoWuPrice.text=((t.goodsUnitPrice/100.0).toString()+"元/"+t.meteringCompany)
        // For transNum 30 and planNum 120, the ratio times 100 is 25.0, which keepPrecision
        // receives with 2. The division is Double, so a planNum of 0 gives a non-finite value
        // rather than an exception.
        tvIsFinish.text=("已完成"+t.transNum.toDouble().toString()+t.meteringCompany+(MyUtilJava.keepPrecision((t.transNum.toDouble()/t.planNum.toDouble())*100,2))+"%")

        tvCarType.text=t.carType+"-"+t.carSize

        tvYunFeiDan.text="运费(元/"+t.meteringCompany+")"

        tvTimeStart.text=RxTimeTool.milliseconds2String(t.deliveryTime)
        tvTimeEnd.text=RxTimeTool.milliseconds2String(t.asofTime)
        // Seeding the times from the loaded plan lets Send pass its checks without the user
        // opening a picker.
        timestart=t.deliveryTime.toString()
        timeend=t.asofTime.toString()

        // Any measurementType other than "1" to "4" shows a blank label.
        tvMeteringCompany.text=when(t.measurementType){
            "1"->"发货量"
            "2"->"收货量"
            "3"->"最大量"
            "4"->"最小量"
            else->""
        }
        // A stored 1250 shows as 12.5; Send multiplies the field by 100 again.
        tvYunNum.setText((t.freightMoney.toDouble()/100.0).toString())
        // messageType "1" means a fixed amount in yuan; any other value is shown as a percentage.
        // Both are divided by 100.
        if(t.messageType=="1"){
            tvMessageNum.text="${t.messageNum.toDouble()/100.0} 元"
        }else{
            tvMessageNum.text="${t.messageNum.toDouble()/100.0}%"
        }


        tvYuFuTime.text=if(t.imprestTime=="1"){ "提货预付"}else{"到货预付"}
        // The advance-payment detail row is visible only when imprestIs is "1".
        if(t.imprestIs=="1"){
            llYuFu.visibility=View.VISIBLE
            tvIsYuFu.text="是"
        }else{
            llYuFu.visibility=View.GONE
            tvIsYuFu.text="否"
        }
        tvYuFuType.text=if(t.imprestPayType=="1"){"运费"}else{"油费"}

        if(t.imprestType=="1"){
            tvYuFuWay.text="固定金额("+(t.imprestNum.toDouble()/100.0)+")元"
        }else{
            tvYuFuWay.text="固定比例"+(t.imprestNum.toDouble()/100.0)+"%"
        }

        // lossType controls whether the loss-waiver row is shown, while tvIsMianPei is set
        // separately from lossIs.
        if(t.lossType=="1"){
            llMianPei.visibility=View.VISIBLE
            isMianPei.text="是"
        }else{
            llMianPei.visibility=View.GONE
            isMianPei.text="否"
        }

        tvIsMianPei.text= when(t.lossIs){
            ("1")->"是"
            else->"否"
        }
        // lossNumType "1" is a fixed quantity in the plan's unit, "2" a percentage; anything else
        // shows 无.
        tvMianPeiFangAn.text= when(t.lossNumType){
            "1"->"固定量("+(t.lossNum.toDouble()/100.0)+")"+t.meteringCompany
            "2"->"比例"+(t.lossNum.toDouble()/100.0)+"%"
            else->"无"
        }

        tvIsZero.text= when(t.eraseZerolType){
            "1"->"小数四舍五入"
            "2"->"小数向上取整 "
            "3"->"小数向下取整"
            "4"->"五元"
            "5"->"十元"
            else->""
        }


        // A settingType other than "1" or "2" leaves both the label and payway unchanged, so
        // payway keeps its current value.
        when (t.settingType) {
            "1"->{
                tvPayWay.text="到货现结"
                payway=1
            }
            "2"->{
                tvPayWay.text="周期结算"
                payway=2
            }
        }

    }

    override fun getLayout(): Int {
        return R.layout.activity_update_plan
    }

    override fun initPresenter(): UpdatePlanPresenter {
        return UpdatePlanPresenter()
    }

    override fun getTitleStr(): String {
        return "计划详情"
    }

    override fun initEventAndData() {
    }

    var planNum=""
    /**
     * The detail request starts before the listeners are bound; its result comes back through
     * findSucess. The two pay-way lists are filled in the same order, because picker indexes are
     * shared between them.
     */
    override fun init(savedInstanceState: Bundle?) {
        planNum=intent.getStringExtra("planNum")+""
        mPresenter.planDetails(planNum)

        rlTimeClickStart.setOnClickListener(this)
        rlTimeClickEnd.setOnClickListener(this)
        rlPayWay.setOnClickListener(this)
        btnClosePlan.setOnClickListener(this)
        btnSend.setOnClickListener(this)

        payWayList.add(SelectorPayWayBean("到货现结",1))
        payWayList.add(SelectorPayWayBean("周期结算",2))
        payWayNameList.add("到货现结")
        payWayNameList.add("周期结算")
    }


    private var pvTime:TimePickerView ?= null
    /**
     * Each call builds a new picker and replaces pvTime. A "start" pick also moves the end time,
     * while an "end" pick touches only the end.
     */
    private fun initTimePicker(type:String) {
        pvTime = TimePickerBuilder(this, OnTimeSelectListener { date, v ->
            if(type=="start"){
                tvTimeStart.text=getTime(date)
                timestart=date.time.toString()

                // end time defaults to three days after the chosen start
                val nextDate= Date(date.time+(60*60*24*3*1000))
                // 60*60*24*3*1000 is 259,200,000 ms, within Int range, and it is widened when
                // added to the Long time.
                tvTimeEnd.text=getTime(nextDate)
                timeend=nextDate.time.toString()

            }else{
                tvTimeEnd.text=getTime(date)
                timeend=date.time.toString()
            }
        })
                .setTimeSelectChangeListener { }
                .setType(booleanArrayOf(true, true, true, true, true, true))
                .isDialog(true)
                .addOnCancelClickListener({ view ->
                })
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build()


        // In dialog mode, the container is stretched to full width and anchored at the bottom,
        // with a slide animation and a light dim.
        val mDialog:Dialog ?= pvTime!!.dialog
        if (mDialog != null) {

            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM)

            params.leftMargin = 0
            params.rightMargin = 0
            pvTime!!.getDialogContainerLayout().setLayoutParams(params)

            val dialogWindow:Window ?= mDialog.window
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f)
            }
        }

    }





    /**
     * Formats in the device's default time zone, while the stored value stays in epoch
     * milliseconds.
     */
    private fun getTime(date: Date): String {
        Log.d("getTime()", "choice date millis: " + date.getTime())
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return format.format(date)
    }


    /**
     * The two lists are parallel: entry i in payWayNameList is the label for entry i in
     * payWayList.
     */
    private val payWayList=ArrayList<SelectorPayWayBean>()
    private val payWayNameList=ArrayList<String>()
    private var pvNoLinkOptions:OptionsPickerView<Any> ?= null
    var payway=1
    /**
     * The picker displays the given list, but the chosen index is read from payWayList, so both
     * must keep the same order.
     */
    fun initNoLinkOptionsPicker(list:ArrayList<String>) {
        pvNoLinkOptions = OptionsPickerBuilder(this, OnOptionsSelectListener{ options1, options2, options3, v ->
            tvPayWay.text=payWayList[options1].name
            payway=payWayList[options1].type
        })
                .setOptionsSelectChangeListener({ options1, options2, options3 ->

                }).setItemVisibleCount(5)
                .build() as OptionsPickerView<Any> ?

        pvNoLinkOptions!!.setNPicker(list,null,null)
    }


    override fun onClick(view: View) {
        when(view.id){
            R.id.rlTimeClickStart->{
                initTimePicker("start")
                pvTime!!.show()
            }
            R.id.rlTimeClickEnd->{
                initTimePicker("end")
                pvTime!!.show()
            }
            R.id.rlPayWay->{
                initNoLinkOptionsPicker(payWayNameList)
                pvNoLinkOptions!!.show()
            }
            R.id.btnClosePlan->{
                mPresenter.closePlan(planNum)
            }
            R.id.btnSend->{
                // These strings are empty only when the plan has not loaded and no time has been
                // picked.
                if(timestart==""||timeend==""){
                    RxToast.info("请选择时间")
                }else{
                    // Equal start and end times pass; only an end before the start is rejected.
                    // The strings always hold digits, since they come from Long values.
                    if(timeend.toLong()-timestart.toLong()<0){
                        RxToast.info("开始时间不能大于结束时间")
                    }else if(tvYunNum.text.toString().toDoubleOrNull()==null){
                        // A blank field, or one holding only ".", is no freight.
                        RxToast.info("请输入运费")
                    }else{
                        // Converts the freight field back to the stored unit by multiplying by
                        // 100, mirroring the division by 100 used when it was shown (12.5 becomes
                        // 1250.0).
                        mPresenter.pendingPlanModification(mData.orderPlanId,(tvYunNum.text.toString().toDouble()*100),timestart,timeend,payway)
                    }
                }
            }
        }
    }
    /**
     * Finishes after the base handling, so the back icon always leaves this screen.
     */
    override fun onBackIv() {
        super.onBackIv()
        finish()
    }


    /**
     * Epoch milliseconds kept as strings; they are written by findSucess and the time picker and
     * read by Send.
     */
    var timestart=""
    var timeend=""

}
