/*
 * Form for choosing a goods name and a loading or unloading place before invoicing. Each choice
 * opens ChooseOpenBillActivity for a result, using the type constant both as the "type" extra and
 * as the request code. onActivityResult copies the returned "content" into the matching text view
 * and then sets both trailing icons: an arrow when a field is empty, a close icon when it is
 * filled. The go button sends both texts on to OpenBillActivity.
 */
package com.pelterio.cfts.ui.activity.bill

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.vondear.rxtool.RxActivityTool
import com.pelterio.cfts.R
import com.pelterio.cfts.base.BaseActivity
import com.pelterio.cfts.base.BasePresenterImpl
import com.pelterio.cfts.base.BaseView
import kotlinx.android.synthetic.main.activity_open_bill_choose.*

/**
 * 开票选择框
 * */
class OpenBillChooseActivity : BaseActivity<BaseView, BasePresenterImpl<BaseView>>() {
    // Type codes sent to the chooser. Only wayNameType and pieceNameType are used here, and they
    // also serve as request codes.
    val planNumType = 1 //计划单号
    val wayNumType = 2 //运单号
    val driverNameType = 3 //司机姓名
    val driverPhoneType = 4 //司机电话
    val plateNumType = 5 //车牌号
    val pieceNameType = 6 //货物品名
    val wayNameType = 7 //装卸货地点
    override fun initPresenter(): BasePresenterImpl<BaseView> {
        return BasePresenterImpl()
    }

    override fun initEventAndData() {
    }


    override fun refreData() {
    }

    override fun loadMore() {
    }

    override fun init(savedInstanceState: Bundle?) {
        rlChooseWay.setOnClickListener {
            selector(wayNameType)
        }
        rlChoosePiece.setOnClickListener {
            selector(pieceNameType)
        }
        // The trailing icon does two jobs: on an empty field it opens the chooser, and on a filled
        // one it clears the text and shows the arrow again.
        ivClearPrice.setOnClickListener {
            if (tvPieceName.text == null || tvPieceName.text.isEmpty()) {
                selector(pieceNameType)
            } else {
                tvPieceName.setText("")
                ivClearPrice.setImageResource(R.mipmap.address_go)
            }
        }
        ivClearWay.setOnClickListener {
            if (tvWayName.text == null || tvWayName.text.isEmpty()) {
                selector(wayNameType)
            } else {
                tvWayName.setText("")
                ivClearWay.setImageResource(R.mipmap.address_go)
            }
        }
        btnGoOpen.setOnClickListener {
            val bundle = Bundle()
            // Both texts are sent even when empty, as empty strings.
            bundle.putString("goodsName", tvPieceName.text.toString())
            bundle.putString("wayName", tvWayName.text.toString())
            RxActivityTool.skipActivityAndFinish(context, OpenBillActivity::class.java, bundle)
        }
    }

    fun selector(type: Int) {
        val bundle = Bundle()
        bundle.putInt("type", type)
        // The current texts go along with type, and the chooser passes all three to its
        // presenter's query.
        bundle.putString("goodsName", tvPieceName.text.toString())
        bundle.putString("wayName", tvWayName.text.toString())
        RxActivityTool.skipActivityForResult(this, ChooseOpenBillActivity::class.java, bundle, type)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code tells which field the returned "content" belongs to.
        if (requestCode == wayNameType) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                tvWayName.setText(data?.getStringExtra("content"))
            }
        } else if (requestCode == pieceNameType) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                tvPieceName.setText(data?.getStringExtra("content"))
            }
        }
        // The icons are set again after every result, including a cancel, so each one matches
        // whether its field has text.
        if (tvWayName.text == null || tvWayName.text.isEmpty()) {
            ivClearWay.setImageResource(R.mipmap.address_go)
        } else {
            ivClearWay.setImageResource(R.mipmap.icon_close)
        }
        if (tvPieceName.text == null || tvPieceName.text.isEmpty()) {
            ivClearPrice.setImageResource(R.mipmap.address_go)
        } else {
            ivClearPrice.setImageResource(R.mipmap.icon_close)
        }
    }

    override fun onBackIv() {
        super.onBackIv()
        finish()
    }

    override fun getLayout(): Int {
        return R.layout.activity_open_bill_choose
    }

    override fun getTitleStr(): String {
        return "开票选择"
    }

}
