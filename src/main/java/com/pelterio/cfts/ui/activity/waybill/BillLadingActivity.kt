/*
 * Shows one waybill's shipping or receiving note, chosen by the "tag" extra: tags "1" and "2" let
 * the quantity be edited, while "3" and "4" show it read-only. init reads the extras, asks the
 * presenter for the waybill's amounts, and sets the labels and the button for the tag. The result
 * comes back through findSucess, which fills in the quantity and photo for the same tag. Pressing
 * the button sends the edited quantity through the presenter, and updateSucess confirms it,
 * broadcasts a refresh event and closes the screen.
 */
package com.pelterio.cfts.ui.activity.waybill

import android.os.Bundle
import android.view.View

import com.blankj.rxbus.RxBus
import com.bumptech.glide.Glide
import com.vondear.rxtool.RxTool
import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.R
import com.pelterio.cfts.base.BaseActivity
import com.pelterio.cfts.bean.BillLadingBean
import com.pelterio.cfts.bean.ReFreWayBillBean
import com.pelterio.cfts.ui.presenter.BillLadiingPresenter
import com.pelterio.cfts.ui.view.BillLadingView
import com.pelterio.cfts.utils.PicUtils
import kotlinx.android.synthetic.main.activity_bill_lading.*

class BillLadingActivity : BaseActivity<BillLadingView, BillLadiingPresenter>(), BillLadingView {
    // Holds the "tag" extra. In every when below, "1" and "3" mean the shipping side and "2" and
    // "4" the receiving side.
    var tag = ""
    var num = ""
    var waybillNum = ""
    var unit = ""

    // Posts a ReFreWayBillBean on RxBus before finishing, so that subscribers to that event can
    // reload their waybill data.
    override fun updateSucess() {
        RxToast.info("修改成功")
        RxBus.getDefault().post(ReFreWayBillBean())
        finish()
    }

    // Uses pickGoodsNum and pickImgs or receiptAmount and receiptImgs, depending on tag; any other
    // tag leaves the field and image unset. The click listener opens the same first receipt image
    // with PicUtils.lookPhoto.
    override fun findSucess(t: BillLadingBean) {
        when (tag) {
            "1", "3" -> {//发货单
                editHuoNum.setText("${t.pickGoodsNum}")//发货量
                Glide.with(context).load(t.pickImgs.receipts1).into(tvShowImg)
                tvShowImg.setOnClickListener {
                    PicUtils.lookPhoto(t.pickImgs.receipts1, context)
                }
            }

            "2", "4" -> {//收货单
                editHuoNum.setText("${t.receiptAmount}")//收货量
                Glide.with(context).load(t.receiptImgs.receipts1).into(tvShowImg)
                tvShowImg.setOnClickListener {
                    PicUtils.lookPhoto(t.receiptImgs.receipts1, context)
                }
            }

        }


    }

    override fun initPresenter(): BillLadiingPresenter {
        return BillLadiingPresenter()

    }


    override fun init(savedInstanceState: Bundle?) {
        // getStringExtra returns null for a missing extra, and toString turns that into the text
        // "null", so an absent tag matches no branch here or in the click handler.
        tag = intent.getStringExtra("tag").toString()
        waybillNum = intent.getStringExtra("waybillNum").toString()
        num = intent.getStringExtra("num").toString()
        unit = intent.getStringExtra("unit").toString()
        // Requested before the views are configured; the amounts arrive later through findSucess.
        mPresenter.checkOrderAmount(waybillNum)//运单详情
        when (tag) {
            "1" -> {//发货
                btnQueryUpdate.visibility = View.VISIBLE
                editHuoNum.isEnabled = true
                tvShowText.text = "发货量(${unit})"
                tvShowTitle.text = "发货单"
                btnQueryUpdate.text = "修改发货量"
            }

            "2" -> {//收货
                btnQueryUpdate.visibility = View.VISIBLE
                editHuoNum.isEnabled = true
                tvShowText.text = "收货量(${unit})"
                tvShowTitle.text = "收货单"
                btnQueryUpdate.text = "修改收货量"
            }

            "3" -> {
                btnQueryUpdate.visibility = View.GONE
                editHuoNum.isEnabled = false
                tvShowText.text = "发货量(${unit})"
                tvShowTitle.text = "发货单"
            }

            "4" -> {
                btnQueryUpdate.visibility = View.GONE
                editHuoNum.isEnabled = false
                tvShowText.text = "收货量(${unit})"
                tvShowTitle.text = "收货单"
            }


        }
        // The presenter's second argument carries a receiving quantity and its third a shipping
        // quantity, and the side not being edited is sent as an empty string. Tags "3" and "4"
        // hide the button, and their clicks would match no branch anyway.
        btnQueryUpdate.setOnClickListener {
            when (tag) {
                "1" -> {//发货
                    mPresenter.updateOrderWayBillNum(waybillNum, "", "${editHuoNum.text}")
                }

                "2" -> {//收货
                    mPresenter.updateOrderWayBillNum(waybillNum, "${editHuoNum.text}", "")
                }
            }

        }
        RxTool.setEdTwoDecimal(editHuoNum)
    }

    override fun getTitleStr(): String {
        // Reads tag here as well, so the title does not depend on init having run first.
        tag = intent.getStringExtra("tag").toString()
        return when (tag) {
            "1", "3" -> {
                "发货单"
            }

            "2", "4" -> {
                "收货单"
            }

            else -> {
                ""
            }
        }
    }

    override fun onBackIv() {
        super.onBackIv()
        finish()
    }

    override fun getLayout(): Int {
        return R.layout.activity_bill_lading
    }

    override fun initEventAndData() {

    }

    override fun loadMore() {
    }

    override fun refreData() {
    }


}
