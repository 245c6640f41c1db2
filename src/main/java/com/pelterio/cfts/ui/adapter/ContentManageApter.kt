/*
 * Binds one evaluation record per row: a text and a star rating both derived from evaluationType,
 * an order/driver/plate line, the raw creation time, and a set of tag labels.
 */
package com.pelterio.cfts.ui.adapter

import android.widget.RatingBar

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.donkingliang.labels.LabelsView
import com.pelterio.cfts.R
import com.pelterio.cfts.bean.ContentManageBean

class ContentManageApter(layoutResId: Int, data: List<ContentManageBean.RecordsBean>) :
    BaseQuickAdapter<ContentManageBean.RecordsBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: ContentManageBean.RecordsBean) {
        item.let { item:ContentManageBean.RecordsBean ->
            helper.run {
                val type = item.evaluationType
                // Scores 1 to 5 each map to a fixed text. Any other value gives an empty title,
                // while the rating bar still takes the raw number.
                val evaluationText = when(type){
                    1 ->{"非常不满意，各方面都比较差"}
                    2 ->{"不满意，比较差"}
                    3 ->{"一般，还需改善"}
                    4 ->{"比较满意，认可改善"}
                    5 ->{"非常满意，无可挑剔"}
                    else ->{
                        ""
                    }
                }
                setText(R.id.tvTitle,evaluationText)
                setText(R.id.tvTimeManage,"${item.orderNo}/${item.driverName}/${item.plateNum}")
                // createTime is shown through toString, with no date formatting.
                setText(R.id.tvTimeContent,item.createTime.toString())
                val rating = getView<RatingBar>(com.pelterio.freight.transport.R.id.rbStart)
                rating.rating = item.evaluationType.toFloat()
                // Each label's labelContent is copied into a list, and the provider turns each
                // entry back into text with toString. An empty evaluationLabels list gives no
                // labels.
                val labelContents = mutableListOf<Any>()
                for (bean in item.evaluationLabels) {
                    labelContents.add(bean.labelContent)
                }
                val labels = getView<LabelsView>(com.pelterio.freight.transport.R.id.lab_class)
                labels.setLabels<Any>(labelContents, LabelsView.LabelTextProvider<Any> { _, _, labelContent -> labelContent.toString() })
            }
        }
    }

}
