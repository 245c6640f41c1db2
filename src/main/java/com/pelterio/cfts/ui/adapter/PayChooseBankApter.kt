/*
 * Binds one bank card row. It picks an icon by searching the bank name for known bank keywords,
 * then shows the name followed by the account field and sets the selection checkbox from isCheck.
 * All state lives in the item, so each bind redraws the icon, text and check from scratch.
 */
package com.pelterio.cfts.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelterio.cfts.R
import com.pelterio.cfts.bean.CardListBean

class PayChooseBankApter(layoutResId: Int, data: List<CardListBean>) :
    BaseQuickAdapter<CardListBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: CardListBean) {
        // 根据银行名称选择图标
        when {
            // The tests run top to bottom and the first matching substring wins. For example,
            // 中国工商银行 fails the 建设 test and matches 工商. A name with none of the listed keywords
            // falls through to R.mipmap.other.
            item.bankType.contains("建设") -> helper.getView<ImageView>(R.id.ivBankIcon)
                .setImageResource(R.mipmap.jianshe)
            item.bankType.contains("工商") -> helper.getView<ImageView>(R.id.ivBankIcon)
                .setImageResource(R.mipmap.gongshang)
            item.bankType.contains("中国银行") -> helper.getView<ImageView>(R.id.ivBankIcon).setImageResource(R.mipmap.zhongguo)
            item.bankType.contains("招商") -> helper.getView<ImageView>(R.id.ivBankIcon).setImageResource(R.mipmap.zhaoshang)
            item.bankType.contains("农业") -> helper.getView<ImageView>(R.id.ivBankIcon).setImageResource(R.mipmap.nongye)
            item.bankType.contains("浦发") -> helper.getView<ImageView>(R.id.ivBankIcon).setImageResource(R.mipmap.pufa)
            item.bankType.contains("交通") -> helper.getView<ImageView>(R.id.ivBankIcon).setImageResource(R.mipmap.jiaotong)
            item.bankType.contains("兴业") -> helper.getView<ImageView>(R.id.ivBankIcon).setImageResource(R.mipmap.xingye)
            item.bankType.contains("民生") -> helper.getView<ImageView>(R.id.ivBankIcon).setImageResource(R.mipmap.minsheng)
            item.bankType.contains("中信") -> helper.getView<ImageView>(R.id.ivBankIcon).setImageResource(R.mipmap.zhongxin)
            item.bankType.contains("中原") -> helper.getView<ImageView>(R.id.ivBankIcon).setImageResource(R.mipmap.zhongyuan)
            item.bankType.contains("平安") -> helper.getView<ImageView>(R.id.ivBankIcon).setImageResource(R.mipmap.pingan)
            item.bankType.contains("光大") -> helper.getView<ImageView>(R.id.ivBankIcon).setImageResource(R.mipmap.guangda)
            item.bankType.contains("华夏") -> helper.getView<ImageView>(R.id.ivBankIcon).setImageResource(R.mipmap.huaxia)
            item.bankType.contains("广发") -> helper.getView<ImageView>(R.id.ivBankIcon).setImageResource(R.mipmap.guangfa)
            else -> helper.getView<ImageView>(R.id.ivBankIcon).setImageResource(R.mipmap.other)
        }
        // bankType and qpyAccno are joined with no separator.
        helper.setText(R.id.tvBankName, item.bankType + item.qpyAccno)
        // Setting the check on every bind keeps a recycled row from showing another card's
        // selection.
        helper.setChecked(R.id.isChooseBank, item.isCheck)
    }
}
