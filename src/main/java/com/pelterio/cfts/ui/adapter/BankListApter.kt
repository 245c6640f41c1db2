/*
 * Renders the user's bank cards, choosing each row's icon and background from keywords found in
 * its bank type, and shows a masked card number. Matching is by substring, tried from top to
 * bottom, and a type matching no keyword falls back to a generic icon.
 */
package com.pelterio.cfts.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vondear.rxtool.RxDataTool
import com.pelterio.cfts.R
import com.pelterio.cfts.bean.CardListBean

/**
 * 所有银行卡列表
 * */
class BankListApter(
        layoutResId: Int,
        data: List<CardListBean>
) : BaseQuickAdapter<CardListBean, BaseViewHolder>(layoutResId, data) {

    /**
     * Runs on every bind, and each branch sets both the icon and the llBack background, so a
     * recycled holder never keeps the previous card's images.
     */
    override fun convert(helper: BaseViewHolder, item: CardListBean) {
        //判断图片
        when {
            item.bankType.contains("建设") -> {
                helper.getView<ImageView>(R.id.ivBankIcon).setImageResource(R.mipmap.jianshe)
                helper.setBackgroundRes(com.pelterio.freight.transport.R.id.llBack, R.mipmap.gongshang_back)
            }
            item.bankType.contains("工商") -> {
                helper.getView<ImageView>(R.id.ivBankIcon).setImageResource(R.mipmap.gongshang)
                helper.setBackgroundRes(com.pelterio.freight.transport.R.id.llBack, R.mipmap.jianshe_back)
            }
            // The full keyword "中国银行" matters here: "中国农业银行" reaches this branch before the 农业
            // one, contains "中国" but not "中国银行", and so falls through to its own branch.
            item.bankType.contains("中国银行") -> {
                helper.getView<ImageView>(R.id.ivBankIcon).setImageResource(R.mipmap.zhongguo)
                helper.setBackgroundRes(com.pelterio.freight.transport.R.id.llBack, R.mipmap.zhongguo_back)
            }
            item.bankType.contains("招商") -> {
                helper.getView<ImageView>(R.id.ivBankIcon).setImageResource(R.mipmap.zhaoshang)
                helper.setBackgroundRes(com.pelterio.freight.transport.R.id.llBack, R.mipmap.zhaoshang_back)
            }
            item.bankType.contains("农业") -> {
                helper.getView<ImageView>(R.id.ivBankIcon).setImageResource(R.mipmap.nongye)
                helper.setBackgroundRes(com.pelterio.freight.transport.R.id.llBack, R.mipmap.gongshang_back)
            }
            item.bankType.contains("浦发") -> {
                helper.getView<ImageView>(R.id.ivBankIcon).setImageResource(R.mipmap.pufa)
                helper.setBackgroundRes(com.pelterio.freight.transport.R.id.llBack, R.mipmap.jianshe_back)
            }
            item.bankType.contains("交通") -> {
                helper.getView<ImageView>(R.id.ivBankIcon).setImageResource(R.mipmap.jiaotong)
                helper.setBackgroundRes(com.pelterio.freight.transport.R.id.llBack, R.mipmap.zhongguo_back)
            }
            item.bankType.contains("兴业") -> {
                helper.getView<ImageView>(R.id.ivBankIcon).setImageResource(R.mipmap.xingye)
                helper.setBackgroundRes(com.pelterio.freight.transport.R.id.llBack, R.mipmap.zhongguo_back)
            }
            item.bankType.contains("民生") -> {
                helper.getView<ImageView>(R.id.ivBankIcon).setImageResource(R.mipmap.minsheng)
                helper.setBackgroundRes(com.pelterio.freight.transport.R.id.llBack, R.mipmap.zhongguo_back)
            }
            item.bankType.contains("中信") -> {
                helper.getView<ImageView>(R.id.ivBankIcon).setImageResource(R.mipmap.zhongxin)
                helper.setBackgroundRes(com.pelterio.freight.transport.R.id.llBack, R.mipmap.zhongguo_back)
            }
            item.bankType.contains("中原") -> {
                helper.getView<ImageView>(R.id.ivBankIcon).setImageResource(R.mipmap.zhongyuan)
                helper.setBackgroundRes(com.pelterio.freight.transport.R.id.llBack, R.mipmap.zhongguo_back)
            }
            item.bankType.contains("平安") -> {
                helper.getView<ImageView>(R.id.ivBankIcon).setImageResource(R.mipmap.pingan)
                helper.setBackgroundRes(com.pelterio.freight.transport.R.id.llBack, R.mipmap.zhongguo_back)
            }
            item.bankType.contains("光大") -> {
                helper.getView<ImageView>(R.id.ivBankIcon).setImageResource(R.mipmap.guangda)
                helper.setBackgroundRes(com.pelterio.freight.transport.R.id.llBack, R.mipmap.zhongguo_back)
            }
            item.bankType.contains("华夏") -> {
                helper.getView<ImageView>(R.id.ivBankIcon).setImageResource(R.mipmap.huaxia)
                helper.setBackgroundRes(com.pelterio.freight.transport.R.id.llBack, R.mipmap.zhongguo_back)
            }
            item.bankType.contains("广发") -> {
                helper.getView<ImageView>(R.id.ivBankIcon).setImageResource(R.mipmap.guangfa)
                helper.setBackgroundRes(com.pelterio.freight.transport.R.id.llBack, R.mipmap.zhongguo_back)
            }
            else -> {
                // Types matching no keyword get the other icon and zhongguo_back, the same
                // background most named banks use.
                helper.getView<ImageView>(R.id.ivBankIcon).setImageResource(R.mipmap.other)
                helper.setBackgroundRes(com.pelterio.freight.transport.R.id.llBack, R.mipmap.zhongguo_back)
            }
        }

        // The raw bankType is shown, so the label reads exactly as stored rather than as the
        // keyword that matched.
        helper.setText(R.id.tvBankName,item.bankType)
        // Only the tail from RxDataTool.formatCardEnd4 comes from qpyAccno; the three leading
        // groups are fixed asterisks, not digits of the account.
        helper.setText(R.id.tvBankNum, "**** **** **** " + RxDataTool.formatCardEnd4(item.qpyAccno))
    }

}
