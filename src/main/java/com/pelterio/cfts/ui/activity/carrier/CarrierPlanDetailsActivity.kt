/*
 * Shows one carrier plan's details and lets the user close it, take it back or open its way bills.
 * init reads the plan serial number and the ids from the launching intent, asks the presenter for
 * the plan, and wires the buttons to presenter calls or to navigation. findSucess stores the
 * returned bean in mData and fills every label from it; the way-bill buttons read their ids from
 * that stored bean. After a close or take-back succeeds, conSuccess and closeSucess post a
 * ReFreCarrierPlanBean on RxBus and finish the screen.
 */
package com.pelterio.cfts.ui.activity.carrier

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.blankj.rxbus.RxBus
import com.vondear.rxtool.RxActivityTool
import com.vondear.rxtool.RxTimeTool
import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.R
import com.pelterio.cfts.base.BaseActivity
import com.pelterio.cfts.bean.CarCookPlanBean
import com.pelterio.cfts.bean.ReFreCarrierPlanBean
import com.pelterio.cfts.ui.presenter.CarrierPlanDetailsPresenter
import com.pelterio.cfts.ui.view.CarrierPlanDetailsView
import com.pelterio.cfts.utils.MyUtilJava

class CarrierPlanDetailsActivity : BaseActivity<CarrierPlanDetailsView, CarrierPlanDetailsPresenter>(), CarrierPlanDetailsView {
    override fun getLayout(): Int {
        return R.layout.activity_carrier_plan_details
    }

    override fun getTitleStr(): String {
        return "计划详情"
    }

    override fun initEventAndData() {
    }

    override fun loadMore() {
    }

    override fun refreData() {
    }

    /**
     * Taken from the intent in init; carrierId goes to closePlan and orderPlanId to
     * consignorTakeBackPlan. Both stay 0 when the extra is absent.
     */
    var carrierId = 0
    var orderPlanId = 0
    /**
     * Starts as an empty bean and is replaced in findSucess. A way-bill button tapped before then
     * sends this bean's default ids.
     */
    var mData = CarCookPlanBean()
    var planSerialNum: String = ""
    override fun onBackIv() {
        super.onBackIv()
        finish()
    }

    /**
     * Fills each label from the bean. Amounts are shown as the stored value divided by 100. Coded
     * string fields are mapped to fixed labels, with a fallback label or an empty string for
     * unknown codes.
     */
    override fun findSucess(t: CarCookPlanBean) {
        this.mData = t
        findViewById<TextView>(R.id.tvFaHuoDi).text = t.sendAddrName
        findViewById<TextView>(R.id.tvShouHuoDi).text = t.putAddrName
        findViewById<TextView>(R.id.tvKillMllion).text = "${t.transportMileage}公里${t.roadType}"
        findViewById<TextView>(R.id.tvHuoWuName).text = t.goodsName
        findViewById<TextView>(R.id.tvHuoWuNum).text = t.meteringCompany
        findViewById<TextView>(R.id.tvYunFei).text = "运费(元/${t.meteringCompany})"
        findViewById<TextView>(R.id.etHuoWuPrice).text = "${t.goodsUnitPrice / 100}元/${t.meteringCompany}"
        findViewById<TextView>(R.id.tvCarType).text = "${t.carType}-${t.carSize}"
        findViewById<TextView>(R.id.tvTimeStart).text = RxTimeTool.milliseconds2String(t.deliveryTime)
        findViewById<TextView>(R.id.tvTimeEnd).text = RxTimeTool.milliseconds2String(t.asofTime)
        // Codes "1" to "4" select the quantity basis. Any other code leaves the label empty.
        findViewById<TextView>(R.id.tvMeteringCompany).text = when (t.measurementType) {
            "1" -> "发货量"
            "2" -> "收货量"
            "3" -> "最大量"
            "4" -> "最小量"
            else -> ""
        }
        findViewById<TextView>(R.id.tvYunNum).text = (t.freightMoney / 100).toString()
        // messageNum is converted to Double before dividing so the fraction is kept: 250 shows as
        // 2.5. Type "1" is shown as an amount, and any other type as a percent.
        if (t.messageType == "1") {
            findViewById<TextView>(R.id.tvMessageNum).text = ("${t.messageNum.toDouble() / 100}元")
        } else {
            findViewById<TextView>(R.id.tvMessageNum).text = ("${t.messageNum.toDouble() / 100}%")
        }
        findViewById<TextView>(R.id.tvYuFuTime).text = if (t.imprestTime == "1") "提货预付" else "到货预付"
        // The advance-payment section is visible only when imprestIs is "1". Any other value hides
        // it and shows the "no" label.
        if (t.imprestIs == "1") {
            findViewById<LinearLayout>(R.id.llYuFu).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvIsYuFu).text = "是"
        } else {
            findViewById<LinearLayout>(R.id.llYuFu).visibility = View.GONE
            findViewById<TextView>(R.id.tvIsYuFu).text = "否"
        }
        findViewById<TextView>(R.id.tvYuFuType).text = if (t.imprestPayType == "1") "运费" else "油费"
        // imprestType "1" formats imprestNum as a fixed amount. Any other type formats it as a
        // fixed percentage.
        if (t.imprestType == "1") {
            findViewById<TextView>(R.id.tvYuFuWay).text = ("固定金额(${t.imprestNum / 100})元")
        } else {
            findViewById<TextView>(R.id.tvYuFuWay).text = ("固定比例${t.imprestNum / 100}%")
        }
        // Only "1" and "0" change this section. Any other lossType leaves llMianPei and isMianPei
        // as the layout set them.
        if (t.lossType == "1") {
            findViewById<LinearLayout>(R.id.llMianPei).visibility = View.VISIBLE
            findViewById<TextView>(R.id.isMianPei).text = "是"
        } else if (t.lossType == "0") {
            findViewById<LinearLayout>(R.id.llMianPei).visibility = View.GONE
            findViewById<TextView>(R.id.isMianPei).text = "否"
        }
        findViewById<TextView>(R.id.tvIsMianPei).text = when (t.lossIs) {
            "0" -> "否"
            "1" -> "是"
            else -> "否"
        }
        // Code "1" shows a fixed quantity in the metering unit and code "2" shows a ratio.
        // Anything else shows the "none" label.
        findViewById<TextView>(R.id.tvMianPeiFangAn).text = when (t.lossNumType) {
            "1" -> "固定量(${t.lossNum / 100})${t.meteringCompany}"
            "2" -> "比例${t.lossNum / 100}"
            else -> "无"
        }
        // Codes "1" to "5" select one rounding rule. An unknown code leaves the label blank.
        findViewById<TextView>(R.id.tvIsZero).text = when (t.eraseZerolType) {
            "1" -> "小数四舍五入"
            "2" -> "小数向上取整 "
            "3" -> "小数向下取整"
            "4" -> "五元"
            "5" -> "十元"
            else -> ""
        }

        findViewById<TextView>(R.id.tvPayWay).text = when (t.settingType) {
            "1" -> "到货现结"
            "2" -> "周期结算"
            else -> ""
        }
        findViewById<TextView>(R.id.tvWeiTuoTime).text = RxTimeTool.milliseconds2String(t.commissionTime)
        findViewById<TextView>(R.id.tvFaRenName).text = t.carriersLegalName
        findViewById<TextView>(R.id.tvFaRenPhone).text = t.carrierPhone
        findViewById<TextView>(R.id.tvChengYunName).text = t.carrierName
        // Exactly one action area is shown. Status 1 or 5 shows the take-back panel, status 2
        // shows the in-progress panel, and every other status shows only the way-bill button.
        if (t.commissionStatus == 1 || t.commissionStatus == 5) {
            findViewById<Button>(R.id.btnCheckWayBill).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llBack).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llPlanIng).visibility = View.GONE
        } else if (t.commissionStatus == 2) {
            findViewById<LinearLayout>(R.id.llPlanIng).visibility = View.VISIBLE
            findViewById<Button>(R.id.btnCheckWayBill).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llBack).visibility = View.GONE
        } else {
            findViewById<Button>(R.id.btnCheckWayBill).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llBack).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llPlanIng).visibility = View.GONE
        }

        // The progress row is visible for status 1 or 2 and hidden otherwise.
        if (t.commissionStatus == 1) {
            findViewById<RelativeLayout>(R.id.rlIsOver).visibility = View.VISIBLE
        } else if (t.commissionStatus == 2) {
            findViewById<RelativeLayout>(R.id.rlIsOver).visibility = View.VISIBLE
        } else {
            findViewById<RelativeLayout>(R.id.rlIsOver).visibility = View.GONE
        }
        // With 30 transported out of a plan of 120, the ratio is 30 / 120 * 100 = 25.0, which is
        // passed to keepPrecision with 2. When transNum is not above zero, the label is fixed at
        // 0% and planNum is never read.
        if (t.transNum.toDouble() > 0) {
            findViewById<TextView>(R.id.tvIsOver).text = (
                    "已完成${t.transNum}/${MyUtilJava.keepPrecision(t.transNum.toDouble() / t.planNum.toDouble() * 100, 2)}%"
                    )
        } else {
            findViewById<TextView>(R.id.tvIsOver).text = ("已完成${t.transNum}/0%")
        }
    }

    /**
     * Runs after a take-back succeeds. The RxBus post lets subscribers to ReFreCarrierPlanBean
     * reload, and then the screen closes.
     */
    override fun conSuccess(t: String) {
        RxToast.info("收回成功")
        RxBus.getDefault().post(ReFreCarrierPlanBean())
        finish()
    }

    /**
     * Same sequence as conSuccess, but after the plan is closed.
     */
    override fun closeSucess(t: String) {
        RxToast.info("关闭成功")
        RxBus.getDefault().post(ReFreCarrierPlanBean())
        finish()
    }

    override fun initPresenter(): CarrierPlanDetailsPresenter {
        return CarrierPlanDetailsPresenter()
    }

    /**
     * The string template turns a missing planSerialNum extra into the text "null". The detail
     * request is sent before the listeners are attached. The view methods above are where the plan
     * and the action results are handled.
     */
    override fun init(savedInstanceState: Bundle?) {
        planSerialNum = "${intent.getStringExtra("planSerialNum")}"
        orderPlanId = intent.getIntExtra("orderPlanId", 0)
        carrierId = intent.getIntExtra("carrierId", 0)
        mPresenter.planDetails(planSerialNum)
        // Both close buttons send the same serial number and carrierId, so either panel can close
        // the plan.
        findViewById<Button>(R.id.btnClosePlan).setOnClickListener {
            mPresenter.closePlan(planSerialNum, carrierId)
        }
        findViewById<Button>(R.id.btnClosePlanIng).setOnClickListener {
            mPresenter.closePlan(planSerialNum, carrierId)
        }
        findViewById<Button>(R.id.btnBackPlan).setOnClickListener {
            mPresenter.consignorTakeBackPlan(orderPlanId)
        }
        // Unlike the close and take-back actions, these two buttons take their ids from mData
        // rather than from the intent. orderPlanId is converted with toInt before it is put into
        // the Bundle.
        findViewById<Button>(R.id.btnCheckWayBill).setOnClickListener {
            val args = Bundle()
            args.putInt("carrierId", mData.carrierId)
            args.putInt("orderPlanId", mData.orderPlanId.toInt())
            RxActivityTool.skipActivity(context, CarrierWayBillActivity::class.java, args)
        }
        findViewById<Button>(R.id.btnCheckWayBillIng).setOnClickListener {
            val args = Bundle()
            args.putInt("carrierId", mData.carrierId)
            args.putInt("orderPlanId", mData.orderPlanId.toInt())
            RxActivityTool.skipActivity(context, CarrierWayBillActivity::class.java, args)
        }
    }

}
