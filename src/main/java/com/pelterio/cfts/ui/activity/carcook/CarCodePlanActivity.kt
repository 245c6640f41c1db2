/*
 * Shows one transport plan's details to a vehicle owner and lets them dispatch the vehicles chosen
 * earlier against it. init reads the plan id, the chosen vehicle list and an openId from the
 * launching intent, asks the presenter for the plan, and wires the confirm button to save a
 * waybill. The presenter answers with findSucess, which fills the views, dividing amounts stored
 * in hundredths by 100 and turning code strings into labels. After a successful save, saveSucess
 * opens a full-screen dialog whose button returns to MainActivity.
 */
package com.pelterio.cfts.ui.activity.carcook

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView

import com.vondear.rxtool.RxActivityTool
import com.vondear.rxtool.RxTimeTool
import com.pelterio.cfts.R
import com.pelterio.cfts.base.BaseActivity
import com.pelterio.cfts.bean.CarCookPlanBean
import com.pelterio.cfts.ui.activity.MainActivity
import com.pelterio.cfts.ui.presenter.CarCodePlanPresenter
import com.pelterio.cfts.ui.view.CarCodePlanView
import com.pelterio.cfts.utils.MyUtilJava
import kotlinx.android.synthetic.main.activity_car_code_plan.*

/**
 * 车主派单页面
 * */
class CarCodePlanActivity : BaseActivity<CarCodePlanView, CarCodePlanPresenter>(), CarCodePlanView {

    // Vehicle identifiers from the "choose" intent extra; init replaces the empty list, and the
    // confirm button joins it for saveWayBill.
    private var chooseCar=ArrayList<String>()
    override fun init(savedInstanceState: Bundle?) {
        chooseCar=intent.getStringArrayListExtra("choose") as ArrayList<String>
        val plan=intent.getStringExtra("plan")
        val openId=intent.getStringExtra("openId")
        // Details are requested only when the intent carries a plan id; without one the views stay
        // unfilled.
        plan?.let { mPresenter.planDetails(it) }
         btnSureGo.setOnClickListener {
             // toString gives "[a, b]"; stripping brackets and spaces sends "a,b", and any space
             // inside an entry is removed too.
             mPresenter.saveWayBill(plan,chooseCar.toString().replace("[","").replace("]","").replace(" ",""),openId)
         }
    }
    override fun initPresenter(): CarCodePlanPresenter=CarCodePlanPresenter()

    override fun getLayout(): Int= R.layout.activity_car_code_plan

    override fun initEventAndData() {

    }

    override fun refreData() {
    }

    override fun loadMore() {
    }

    override fun getTitleStr(): String{
        return  "计划详情"
    }

    override fun saveSucess() {
        showAlertAdDialg()

    }

    override fun findSucess(t: CarCookPlanBean) {
        tvFaHuoDi.text=t.sendAddrName
        tvShouHuoDi.text=t.putAddrName
        tvHuoWuClass.text=t.goodsType
        tvKillMllion.text= t.transportMileage+"公里"+t.roadType
        tvHuoWuName.text=t.goodsName
        tvHuoWuNum.text=t.meteringCompany
        /** 计划量*/
        etPlanNum.text=t.planNum+t.meteringCompany
        // goodsUnitPrice is in hundredths, so 1250 shows as "12.5元/" followed by the unit.
        etHuoWuPrice.text=(t.goodsUnitPrice/100.0).toString()+"元/"+t.meteringCompany
        // Completion percentage, e.g. transNum 30 and planNum 120 give 30/120*100 = 25.0, passed
        // to keepPrecision with 2 digits.
        tvIsFinish.text="已完成"+t.transNum.toDouble()+t.meteringCompany+MyUtilJava.keepPrecision(t.transNum.toDouble()/t.planNum.toDouble()*100.0,2)+"%"
        tvCarType.text=t.carType+"-"+t.carSize
        tvTimeStart.text= RxTimeTool.milliseconds2String(t.deliveryTime)
        tvTimeEnd.text= RxTimeTool.milliseconds2String(t.asofTime)
        // Codes 1 to 4 pick which quantity the freight is measured on; any other code leaves the
        // label blank.
        when(t.measurementType){
            "1"->tvMeteringCompany.text="发货量"
            "2"->tvMeteringCompany.text="收货量"
            "3"->tvMeteringCompany.text="最大量"
            "4"->tvMeteringCompany.text="最小量"
            else->tvMeteringCompany.text=""
        }
        tvYunNum.text=(t.freightMoney/100.0).toString()
        tvYunFei.text="运费(元/${t.meteringCompany})"
        // messageType "1" shows a fixed amount in yuan, anything else a percentage; both are
        // stored times 100, so 350 reads 3.5.
        if(t.messageType=="1")
            tvMessageNum.text=(t.messageNum.toDouble()/100.0).toString()+"元"
        else
            tvMessageNum.text=(t.messageNum.toDouble()/100.0).toString()+"%"

        tvYuFuTime.text=if(t.imprestTime=="1") "提货预付" else "到货预付"
        // The prepayment detail row is shown only when imprestIs is "1".
        if(t.imprestIs=="1"){
            llYuFu.visibility=View.VISIBLE
            tvIsYuFu.text="是"
        }
        else{
            llYuFu.visibility=View.GONE
            tvIsYuFu.text="否"
        }
        tvYuFuType.text=if(t.imprestPayType=="1") "运费" else "油费"
        // imprestType "1" is a fixed sum, anything else a ratio; e.g. 2000 shows 20.0.
        if(t.imprestType=="1")
            tvYuFuWay.text="固定金额(${t.imprestNum.toDouble()/100.0})元"
        else
            tvYuFuWay.text="固定比例${t.imprestNum.toDouble()/100.0}%"
        // lossType toggles the loss section and isMianPei, while the separate lossIs flag fills
        // tvIsMianPei.
        if(t.lossType=="1") {
            llMianPei.visibility = View.VISIBLE
            isMianPei.text="是"
        }
        else{
            llMianPei.visibility = View.GONE
            isMianPei.text="否"
        }
        tvIsMianPei.text=if(t.lossIs=="1") "是" else "否"
        //免陪方案（1-固定量，2-比例）
        tvMianPeiFangAn.text=
            when(t.lossNumType){
                "1"->{"固定量("+t.lossNum.toDouble()/100.0+")"+t.meteringCompany}
                "2"->{"比例"+t.lossNum.toDouble()/100.0+"%"}
            else ->{"无"}}

        //（抹零类型1-四舍五入，2-抹零向上取整，3-抹零向下取整，4-五元，5-十元
        tvIsZero.text=
            when(t.eraseZerolType){
                "1"->"小数四舍五入"
                "2"->"小数向上取整 "
                "3"->"小数向下取整"
                "4"->"五元"
                "5"->"十元"
            else ->{""}}

        tvPayWay.text=
            when(t.settingType) {
                "1" -> "到货现结"
                "2" -> "周期结算"
            else ->{""}}

    }

    // Full-screen dialog confirming the dispatch; the width and height are set after
    // setContentView so they apply to the shown window.
    private fun showAlertAdDialg() {
        val dialog = Dialog(context, R.style.fullscreen_dialog)
        //dialog布局
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_paidan_sucess, null, false)
        val ivIsClose = view.findViewById<ImageView>(R.id.ivIsClose)
        val btnIsBack = view.findViewById<Button>(R.id.btnIsBack)
        dialog.setContentView(view)
        val window = dialog.window
        window!!.setGravity(Gravity.CENTER)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)

        val lp = dialog.window!!.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        dialog.window!!.attributes = lp
        //dialog布局里按钮的点击
        ivIsClose.setOnClickListener {
            dialog.dismiss()
        }
        btnIsBack.setOnClickListener {
            // Goes to MainActivity and finishes this screen, whereas the close icon only dismisses
            // and stays here.
            RxActivityTool.skipActivityAndFinish(context, MainActivity::class.java)
            dialog.dismiss()
        }
        dialog.show()
    }



}
