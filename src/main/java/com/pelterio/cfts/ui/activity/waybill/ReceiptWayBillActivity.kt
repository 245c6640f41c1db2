/*
 * Shows a waybill's receipt figures and lets the user confirm receipt. init reads the waybill
 * number and the two quantities from the intent and asks the presenter to load them. The
 * presenter's result arrives in findSucess, which fills every view and stores the bean in mData,
 * where the click handlers read it. The confirm button sends the displayed quantities to
 * confirGet, and success arrives in getSucess, which broadcasts a refresh and moves on to
 * ContentActivity; a ReFreWayBillBean event on RxBus reloads the same data.
 */
package com.pelterio.cfts.ui.activity.waybill

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.rxbus.RxBus
import com.vondear.rxtool.RxActivityTool
import com.vondear.rxtool.RxTimeTool
import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.R
import com.pelterio.cfts.base.BaseActivity
import com.pelterio.cfts.bean.ReFreWayBillBean
import com.pelterio.cfts.bean.ReceiptBean
import com.pelterio.cfts.bean.RefreBillBean
import com.pelterio.cfts.ui.activity.ContentActivity
import com.pelterio.cfts.ui.presenter.ReceiptPresenter
import com.pelterio.cfts.ui.view.ReceiptView

/**
 * 运单签收
 */
class ReceiptWayBillActivity : BaseActivity<ReceiptView, ReceiptPresenter>(), ReceiptView {

    /**
     * The last loaded bean, shared with the click handlers; until findSucess runs they read a
     * default-constructed ReceiptBean.
     */
    var mData: ReceiptBean = ReceiptBean()
    var waybillNum: String = ""

    /**
     * Runs after confirmation succeeds. It posts RefreBillBean so subscribers can refresh, then
     * opens ContentActivity with the order number taken from mData.
     */
    override fun getSucess(t: String) {

        RxBus.getDefault().post(RefreBillBean())
        RxToast.info("成功")
        val bundle = Bundle()
        bundle.putString("order", mData.orderNum)
        RxActivityTool.skipActivityAndFinish(context, ContentActivity::class.java, bundle)
        finish()
    }

    override fun findSucess(t: ReceiptBean) {
        this.mData = t
        // Both dates are millisecond timestamps formatted by RxTimeTool.
        findViewById<TextView>(R.id.tvSendTime).text = RxTimeTool.milliseconds2String(t.pickGoodsDate)
        findViewById<TextView>(R.id.tvTimeGet).text = RxTimeTool.milliseconds2String(t.unloadDate)
        findViewById<TextView>(R.id.tvFaHuoNum).text = t.pickGoodsNum.toString()
        findViewById<TextView>(R.id.tvShouHuoNum).text = t.receiptAmount.toString()
        findViewById<TextView>(R.id.tvJieSuanNum).text = t.ysfeeRuleDetaiCleanForm.toString() + t.unit
        // Money fields are divided by 100.0 for display, so a freightUnit of 12550 shows as
        // "125.5元/" followed by the unit.
        findViewById<TextView>(R.id.tvYunFeiNum).text = (t.freightUnit / 100.0).toString() + "元/" + t.unit
        //预付
        val yf = t.ysfeeRuleDetailImprest
        findViewById<TextView>(R.id.tvYuFu).text = (yf / 100.0).toString() + "元"
        //短信费
        val message = t.ysfeeRuleDetailMessage
        findViewById<TextView>(R.id.tvMessageNum).text = (message / 100.0).toString() + "元"
        //亏损扣款
        findViewById<TextView>(R.id.tvKuiSunNum).text = t.lossNum.toString() + t.unit
        findViewById<TextView>(R.id.tvKuiSunKou).text = (t.ysfeeRuleDetailLoss / 100.0).toString() + "元"
        //抹零
        findViewById<TextView>(R.id.tvMoLing).text = t.ysfeeRuleDetaiEraseZerol.toString()
        // A ysFreight of zero or less shows a bare "0" with no currency suffix.
        findViewById<TextView>(R.id.tvShowPay).text = if (t.ysFreight > 0) (t.ysFreight / 100.0).toString() + "元" else "0"
        // Only settlementType "1" gets the first label; any other value, including null, shows the
        // second.
        findViewById<TextView>(R.id.tvPayWay).text = if (t.settlementType == "1") "到货现结" else "周期结算"
        findViewById<TextView>(R.id.tvFaHuoDan).text = "发货量(" + t.unit + ")"
        findViewById<TextView>(R.id.tvShouHuoDan).text = "收货量(" + t.unit + ")"

        // Both highlights are cleared first so a reload does not keep an old one. A
        // measurementType outside "1" to "4" leaves neither highlighted.
        findViewById<LinearLayout>(R.id.llFaHuoDan).setBackgroundResource(0)
        findViewById<LinearLayout>(R.id.llShouHuoNum).setBackgroundResource(0)
        // Highlight the quantity used for settlement according to the measurement type
        when (t.measurementType) {
            "1" -> findViewById<LinearLayout>(R.id.llFaHuoDan).setBackgroundResource(R.mipmap.receipt_order_back)
            "2" -> findViewById<LinearLayout>(R.id.llShouHuoNum).setBackgroundResource(R.mipmap.receipt_order_back)
            "3"
            -> {
                // Type "3" highlights the larger quantity. For example, 30 picked against 28
                // received marks the pick row, and equal amounts mark the receipt row.
                if (t.pickGoodsNum > t.receiptAmount) {
                    findViewById<LinearLayout>(R.id.llFaHuoDan).setBackgroundResource(R.mipmap.receipt_order_back)
                } else {
                    findViewById<LinearLayout>(R.id.llShouHuoNum).setBackgroundResource(R.mipmap.receipt_order_back)
                }
            }
            "4"
            -> {
                // Type "4" highlights the smaller quantity; equal amounts again mark the receipt
                // row.
                if (t.pickGoodsNum < t.receiptAmount) {
                    findViewById<LinearLayout>(R.id.llFaHuoDan).setBackgroundResource(R.mipmap.receipt_order_back)
                } else {
                    findViewById<LinearLayout>(R.id.llShouHuoNum).setBackgroundResource(R.mipmap.receipt_order_back)
                }
            }
        }
    }


    /**
     * Paging callbacks are left empty on this screen.
     */
    override fun refreData() {
    }

    override fun loadMore() {
    }

    override fun initPresenter(): ReceiptPresenter {
        return ReceiptPresenter()
    }

    override fun init(savedInstanceState: Bundle?) {
        // A missing extra yields null, and Kotlin's toString turns it into the text "null".
        waybillNum = intent.getStringExtra("waybillNum").toString()
        // Unlike waybillNum, these two extras are passed to the presenter as possibly null.
        val pickGoodsNum = intent.getStringExtra("pickGoodsNum")
        val receiptAmount = intent.getStringExtra("receiptAmount")
        mPresenter.getFindGoods(waybillNum, pickGoodsNum, receiptAmount)
        findViewById<Button>(R.id.btnQueryGet).setOnClickListener {
            // Sends the quantities as currently shown, meaning the text written by findSucess, not
            // values read back from mData.
            mPresenter.confirGet(waybillNum, findViewById<TextView>(R.id.tvFaHuoNum).text.toString(), findViewById<TextView>(R.id.tvShouHuoNum).text.toString())
        }
        // Tag "1" opens BillLadingActivity for the pick quantity; tag "2" below opens it for the
        // receipt quantity.
        findViewById<LinearLayout>(R.id.llFaHuoDan).setOnClickListener {
            val bundle = Bundle()
            bundle.putString("waybillNum", waybillNum)
            bundle.putString("tag", "1")
            bundle.putString("num", mData.pickGoodsNum.toString())
            bundle.putString("unit", mData.unit)
            RxActivityTool.skipActivity(context, BillLadingActivity::class.java, bundle)
        }
        findViewById<LinearLayout>(R.id.llShouHuoNum).setOnClickListener {
            val bundle = Bundle()
            bundle.putString("waybillNum", waybillNum)
            bundle.putString("tag", "2")
            bundle.putString("num", mData.receiptAmount.toString())
            bundle.putString("unit", mData.unit)
            RxActivityTool.skipActivity(context, BillLadingActivity::class.java, bundle)
        }
        // On a ReFreWayBillBean event, the activity reloads using the original intent values, and
        // the views refresh through findSucess.
        RxBus.getDefault().subscribe(this, object : RxBus.Callback<ReFreWayBillBean>() {
            override fun onEvent(t: ReFreWayBillBean?) {
                mPresenter.getFindGoods(waybillNum, pickGoodsNum, receiptAmount)
            }

        })
        findViewById<ImageView>(R.id.ivKuiSun).setOnClickListener {
            // The text is rebuilt from mData on every tap, so it reflects the latest load; the tap
            // then toggles visibility.
            findViewById<TextView>(R.id.tvKuiSun).text = "发货量-收货量-免赔量(" + mData.deductibleNum + ")"
            if (findViewById<TextView>(R.id.tvKuiSun).visibility == View.GONE) {
                findViewById<TextView>(R.id.tvKuiSun).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.tvKuiSun).visibility = View.GONE
            }
        }
        findViewById<ImageView>(R.id.ivKouKuan).setOnClickListener {
            // The unit price is also divided by 100.0, in the same way as the other money fields.
            findViewById<TextView>(R.id.tvKouKuan).text = "亏损量*货物单价(" + mData.unitPriceOfGoods / 100.0 + "元/" + mData.unit + ")"
            if (findViewById<TextView>(R.id.tvKouKuan).visibility == View.GONE) {
                findViewById<TextView>(R.id.tvKouKuan).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.tvKouKuan).visibility = View.GONE
            }
        }
        // Toggles the payment rule text on each tap.
        findViewById<TextView>(R.id.tvFuKuan).setOnClickListener {
            if (findViewById<TextView>(R.id.tvFuKuanGuiZe).visibility == View.GONE) {
                findViewById<TextView>(R.id.tvFuKuanGuiZe).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.tvFuKuanGuiZe).visibility = View.GONE
            }
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_receipt_way_bill
    }

    override fun getTitleStr(): String {
        return "运单签收"
    }

    override fun initEventAndData() {
    }

    /**
     * finish is called after the base handler runs.
     */
    override fun onBackIv() {
        super.onBackIv()
        finish()
    }

}
