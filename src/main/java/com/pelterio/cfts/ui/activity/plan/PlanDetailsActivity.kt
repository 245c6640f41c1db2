/*
 * Displays one freight plan and lets the user act on it. init reads the plan serial, order number
 * and a tag from the launching intent, shows or hides the action buttons by tag, then asks the
 * presenter for the plan. findSucess fills every field and keeps the bean in mData, which the
 * click handlers read to hand orderPlanId or the whole bean to the next screen. Until findSucess
 * runs, mData is a freshly constructed bean. closeSucess posts a refresh event on RxBus before
 * finishing.
 */
package com.pelterio.cfts.ui.activity.plan

import android.os.Bundle
import android.view.View

import com.blankj.rxbus.RxBus
import com.vondear.rxtool.RxActivityTool
import com.vondear.rxtool.RxTimeTool
import com.pelterio.cfts.base.BaseActivity
import com.pelterio.cfts.bean.CarCookPlanBean
import com.pelterio.cfts.bean.ReFrePlanBean
import com.pelterio.cfts.ui.activity.carrier.WeiPaiCarrierActivity
import com.pelterio.cfts.ui.activity.waybill.MyWayBillActivity
import com.pelterio.cfts.ui.presenter.PlanDetailsPresenter
import com.pelterio.cfts.ui.view.PlanDetailsView
import com.pelterio.cfts.utils.MyUtilJava
import com.pelterio.freight.transport.R
import kotlinx.android.synthetic.main.activity_plan_details.*

class PlanDetailsActivity : BaseActivity<PlanDetailsView, PlanDetailsPresenter>(), PlanDetailsView, View.OnClickListener {
    // Read from the "orderNum" extra, defaulting to 0, and forwarded as an Int under the key
    // "planNum" when the top-right icon is tapped.
    var orderId = 0
    // Replaced wholesale by findSucess; onClick reads orderPlanId from whatever bean is held at
    // click time.
    var mData: CarCookPlanBean = CarCookPlanBean()
    override fun init(savedInstanceState: Bundle?) {
        right_iv.visibility = View.VISIBLE
        right_iv.setImageResource(com.pelterio.cfts.R.mipmap.erwei)
        // If the extra is absent, Kotlin's nullable toString yields the text "null" rather than an
        // empty string.
        planNum = intent.getStringExtra("planNum").toString()
        orderId = intent.getIntExtra("orderNum", 0)
        // The tag defaults to 1; any value outside 1 to 4 leaves every button as the layout
        // declares it.
        when (intent.getIntExtra("tag", 1)) {
            1 -> {
                btnQueryUpDate.visibility = View.VISIBLE
                btnClosePlan.visibility = View.VISIBLE
                btnCheckPlan.visibility = View.GONE
                btnGoOn.visibility = View.GONE
                btnSend.visibility = View.GONE
                btnWeiPai.visibility = View.GONE
            }
            2 -> {
                btnQueryUpDate.visibility = View.GONE
                btnClosePlan.visibility = View.VISIBLE
                btnCheckPlan.visibility = View.GONE
                btnGoOn.visibility = View.GONE
                btnWeiPai.visibility = View.VISIBLE
            }
            3 -> {
                btnQueryUpDate.visibility = View.GONE
                btnClosePlan.visibility = View.VISIBLE
                btnCheckPlan.visibility = View.VISIBLE
                btnGoOn.visibility = View.GONE
                btnSend.visibility = View.GONE
                btnWeiPai.visibility = View.VISIBLE
            }
            4 -> {
                btnQueryUpDate.visibility = View.GONE
                btnClosePlan.visibility = View.GONE
                btnCheckPlan.visibility = View.VISIBLE
                btnGoOn.visibility = View.GONE
                btnSend.visibility = View.GONE
                btnWeiPai.visibility = View.GONE
            }
        }
        // Requests the plan by its serial number; findSucess is the view callback that fills the
        // screen.
        mPresenter.planDetails(planNum)
        btnGoOn.setOnClickListener(this)
        btnClosePlan.setOnClickListener(this)
        btnCheckPlan.setOnClickListener(this)
        btnWeiPai.setOnClickListener(this)
        btnSend.setOnClickListener(this)
        // Registered after the tag switch, so the icon's visibility is decided only by init and
        // later by the status check in findSucess.
        right_iv.setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("planNum", orderId)
            RxActivityTool.skipActivity(context, WayBillCodeActivity::class.java, bundle)
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btnCheckPlan -> {
                val bundle = Bundle()
                bundle.putString("tag", "all")
                bundle.putString("orderPlanId", mData.orderPlanId)
                RxActivityTool.skipActivity(context, MyWayBillActivity::class.java, bundle)
            }
            // Both buttons open IssueOrderActivity with the serialized bean and close this screen,
            // so returning from it does not come back here.
            R.id.btnGoOn, R.id.btnSend -> {
                val bundle = Bundle()
                bundle.putString("planNum", mData.orderPlanId)
                bundle.putString("planSerNum", planNum)
                bundle.putSerializable("myData", mData)
                RxActivityTool.skipActivityAndFinish(context, IssueOrderActivity::class.java, bundle)
            }
            R.id.btnClosePlan -> {
                // Closes by serial number; closeSucess handles the outcome.
                mPresenter.closePlan(planNum)
            }
            R.id.btnWeiPai -> {
                val bundle = Bundle()
                bundle.putString("id", mData.orderPlanId)
                RxActivityTool.skipActivity(context, WeiPaiCarrierActivity::class.java, bundle)
            }
            else -> {
            }
        }
    }

    override fun onBackIv() {
        super.onBackIv()
        finish()
    }

    override fun findSucess(t: CarCookPlanBean) {
        mData = t
        tvFaHuoDi.text = t.sendAddrName
        tvShouHuoDi.text = t.putAddrName
        tvHuoWuClass.text = t.goodsType
        tvKillMllion.text = t.transportMileage.toString() + "公里" + t.roadType
        tvHuoWuName.text = t.goodsName
        tvHuoWuNum.text = t.meteringCompany
        etPlanNum.text = t.planNum.toString() + t.meteringCompany
        // Money amounts arrive in hundredths, so a goodsUnitPrice of 12345 is shown as 123.45
        // followed by the metering unit.
        etHuoWuPrice.text = (t.goodsUnitPrice.toDouble() / 100.0).toString() + "元/" + t.meteringCompany
        // Completion is transNum over planNum times 100; for example 30 of 120 gives 25.0, passed
        // to keepPrecision with 2. A null transNum or planNum throws at the !!, and a planNum of 0
        // yields an infinite or NaN double rather than an exception.
        tvIsFinish.text = "已完成" + t.transNum!!.toDouble() + t.meteringCompany + MyUtilJava.keepPrecision(t.transNum.toDouble() / t.planNum!!.toDouble() * 100.0, 2) + "%"
        tvCarType.text = t.carType.toString() + "-" + t.carSize
        tvYunFeiDan.text = "运费(元/" + t.meteringCompany + ")"
        tvTimeStart.text = RxTimeTool.milliseconds2String(t.deliveryTime)
        tvTimeEnd.text = RxTimeTool.milliseconds2String(t.asofTime)
        // Codes 1 to 4 name which quantity is measured; any other code leaves the field empty.
        tvMeteringCompany.text = when (t.measurementType) {
            "1" -> "发货量"
            "2" -> "收货量"
            "3" -> "最大量"
            "4" -> "最小量"
            else -> {
                ""
            }
        }
        tvYunNum.text = (t.freightMoney.toDouble() / 100.0).toString()
        // messageType "1" means messageNum is a fixed amount in hundredths; any other value treats
        // it as a percentage, also in hundredths.
        if (t.messageType == "1") {
            tvMessageNum.text = (t.messageNum.toDouble() / 100.0).toString() + " 元"
        } else {
            tvMessageNum.text = (t.messageNum.toDouble() / 100.0).toString() + "%"
        }
        tvYuFuTime.text = if (t.imprestTime == "1") "提货预付" else "到货预付"
        // Only "1" shows the advance-payment section; any other value hides it and shows 否.
        if (t.imprestIs == "1") {
            llYuFu.visibility = View.VISIBLE
            tvIsYuFu.text = "是"
        } else {
            llYuFu.visibility = View.GONE
            tvIsYuFu.text = "否"
        }
        tvYuFuType.text = if (t.imprestPayType == "1") "运费" else "油费"
        // imprestNum is in hundredths either way: imprestType "1" shows it as a fixed amount,
        // anything else as a percentage.
        if (t.imprestType == "1") {
            tvYuFuWay.text = "固定金额(" + t.imprestNum.toDouble() / 100.0 + ")元"
        } else {
            tvYuFuWay.text = "固定比例" + t.imprestNum.toDouble() / 100.0 + "%"
        }
        // lossType only toggles the loss section, while lossIs sets the separate label below,
        // which also falls back to 否 for unknown codes.
        if (t.lossType == "1") {
            llMianPei.visibility = View.VISIBLE
            isMianPei.text = "是"
        } else {
            llMianPei.visibility = View.GONE
            isMianPei.text = "否"
        }
        tvIsMianPei.text = when (t.lossIs) {
            "1" -> "是"
            "0" -> "否"
            else -> {
                "否"
            }
        }
        // Fixed loss is shown in the metering unit and proportional loss as a percentage, both
        // divided by 100; unknown codes show 无.
        tvMianPeiFangAn.text = when (t.lossNumType) {
            "1" -> "固定量(" + t.lossNum.toDouble() / 100.0 + ")" + t.meteringCompany
            "2" -> "比例" + t.lossNum.toDouble() / 100.0 + "%"
            else -> {
                "无"
            }
        }
        // Rounding codes 1 to 5 map to labels; any other code leaves the field empty.
        tvIsZero.text = when (t.eraseZerolType) {
            "1" -> "小数四舍五入"
            "2" -> "小数向上取整 "
            "3" -> "小数向下取整"
            "4" -> "五元"
            "5" -> "十元"
            else -> {
                ""
            }
        }
        tvPayWay.text = when (t.settingType) {
            "1" -> "到货现结"
            "2" -> "周期结算"
            else -> {
                ""
            }
        }
        // Overrides the visibility set in init, so the QR icon stays shown only when the loaded
        // plan's status is 3 or 4.
        if (t.status == 3 || t.status == 4) {
            right_iv.visibility = View.VISIBLE
        } else {
            right_iv.visibility = View.GONE
        }
    }

    // Posting ReFrePlanBean before finish lets subscribed list screens reload without the closed
    // plan.
    override fun closeSucess(t: String) {
        //关闭 刷新
        RxBus.getDefault().post(ReFrePlanBean())
        finish()
    }
    // Filled in init; sent to both presenter calls and forwarded as "planSerNum" to
    // IssueOrderActivity.
    var planNum = ""
    override fun getLayout(): Int {
        return com.pelterio.cfts.R.layout.activity_plan_details
    }

    override fun refreData() {
    }

    override fun loadMore() {
    }

    override fun initPresenter(): PlanDetailsPresenter {
        return PlanDetailsPresenter()
    }

    override fun initEventAndData() {
    }

    override fun getTitleStr(): String {
        return "计划详情"
    }
}
