/*
 * Shows the delivery details of one price strategy. init reads the "id" extra and asks the
 * presenter to load that strategy, and the presenter's success callback findSucess writes the
 * returned CarCookPlanBean into the layout's views. Amounts arrive as whole numbers in hundredths
 * and are divided by 100.0 for display. Coded string fields become fixed labels, and unknown codes
 * fall back to an empty string or a default label.
 */
package com.pelterio.cfts.ui.activity.attestation

import android.os.Bundle
import android.view.View

import com.pelterio.cfts.R
import com.pelterio.cfts.base.BaseActivity
import com.pelterio.cfts.bean.CarCookPlanBean
import com.pelterio.cfts.ui.presenter.TacTicsDetailsPresenter
import com.pelterio.cfts.ui.view.TacTicsDetailsView
import kotlinx.android.synthetic.main.activity_tac_tics_details.*

/**
 * Description: 策略发货详情
 */
class TacTicsDetailsActivity : BaseActivity<TacTicsDetailsView, TacTicsDetailsPresenter>(), TacTicsDetailsView {
    override fun findSucess(t: CarCookPlanBean) {
        tvFaHuoDi.text = t.deliveryAddrName
        tvShouHuoDi.text = t.receiptAddrName
        tvHuoWuClass.text = t.goodsName
        // The distance, the "公里" unit and deliveryReceiptWay are joined with no separator between
        // them.
        tvKillMllion.text = t.deliveryReceiptDistance + "公里" + t.deliveryReceiptWay
        tvHuoWuName.text = t.unit
        tvYunFeiNum.text = "运费(元/" + t.unit + ")"
        // The price is stored in hundredths, so 1250 is shown as "12.5元/" followed by the unit.
        etHuoWuPrice.text = (t.goodsUnitPrice / 100.0).toString() + "元/" + t.unit
        tvCarType.text = t.carType
        // Codes "1" to "4" pick the measurement basis, and any other code leaves the field blank.
        tvMeteringCompany.text = when (t.measurementType) {
            "1" -> "发货量"
            "2" -> "收货量"
            "3" -> "最大量"
            "4" -> "最小量"
            else -> ""
        }
        tvManText.text = t.priceStrategyName
        tvYunNum.text = (t.freightMoney / 100.0).toString()
        // Only "1" means prepay on pickup, so any other value, including null, shows prepay on
        // arrival.
        tvYuFuTime.text = if (t.imprestTime == "1") "提货预付" else "到货预付"
        // imprestIs only toggles the visibility of llYuFu, so the other prepay fields below are
        // still filled while the block is hidden.
        if (t.imprestIs == "1") {
            llYuFu.visibility = View.VISIBLE
            tvIsYuFu.text = "是"
        } else {
            llYuFu.visibility = View.GONE
            tvIsYuFu.text = "否"
        }
        tvYuFuType.text = if (t.imprestPayType == "1") "运费" else "油费"
        if (t.imprestType == "1") {
            // imprestNum is shown as a yuan amount when the type is "1" and as a percentage
            // otherwise, for example 550 becomes 5.5 either way.
            tvYuFuWay.text = "固定金额(" + t.imprestNum / 100.0 + ")元"
        } else {
            tvYuFuWay.text = "固定比例" + t.imprestNum / 100.0 + "%"

        }
        if (t.messageType == "1") {
            tvMessageNum.text = (t.messageNum.toDouble() / 100.0).toString() + "元"
        } else {
            tvMessageNum.text = (t.messageNum.toDouble() / 100.0).toString() + "%"
        }
        isMianPei.text = if (t.lossType == "1") "是" else "否"
        tvIsMianPei.text = when (t.lossIs) {
            "1" -> "是"
            else -> "否"
        }
        // Unlike the other codes, an unknown lossNumType shows "无" rather than a blank.
        tvMianPeiFangAn.text = when (t.lossNumType) {
            "1" -> "固定量(" + t.lossNum / 100.0 + ")" + t.unit
            "2" -> "比例" + t.lossNum / 100.0 + "%"
            else -> "无"
        }
        tvIsZero.text = when (t.eraseZerolType) {
            "1" -> "小数四舍五入"
            "2" -> "小数向上取整 "
            "3" -> "小数向下取整"
            "4" -> "五元"
            "5" -> "十元"
            else -> ""
        }
        tvPayWay.text = when (t.settingType) {
            "1" -> "到货现结"
            "2" -> "周期结算"
            else -> ""
        }
    }

    override fun initPresenter(): TacTicsDetailsPresenter {
        return TacTicsDetailsPresenter()
    }

    override fun init(savedInstanceState: Bundle?) {
        // If the extra is missing, no request is made and the views keep their layout defaults.
        intent.getStringExtra("id")?.let { mPresenter.findPriceStrategyById(it) }
    }

    override fun refreData() {

    }

    override fun loadMore() {
    }

    override fun initEventAndData() {

    }

    override fun getLayout(): Int {
        return R.layout.activity_tac_tics_details
    }

    override fun getTitleStr(): String {
        return "策略发货"
    }
}
