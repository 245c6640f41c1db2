/*
 * Lets the user rate the driver of an order and attach labels to the rating. The order comes from
 * the "order" intent extra and is sent with evLuation; the evaluation data then arrives in
 * findContet, which shows the labels for the current ratingLevel. A star change updates the
 * description text, swaps the label set through setLabes and records ratingLevel, and label taps
 * build labelIds. The send button passes order, ratingLevel and labelIds to the presenter, and
 * sendSucess shows a toast and closes the screen. mData, clickBean, content and labelIds are
 * shared across these callbacks.
 */
package com.pelterio.cfts.ui.activity

import android.os.Bundle
import android.widget.RatingBar

import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.R
import com.pelterio.cfts.base.BaseActivity
import com.pelterio.cfts.bean.ContentBean
import com.pelterio.cfts.ui.presenter.ContentPresenter
import com.pelterio.cfts.ui.view.ContentView
import kotlinx.android.synthetic.main.activity_content.*

class ContentActivity : BaseActivity<ContentView, ContentPresenter>(), ContentView {
    // The string argument is not read.
    override fun sendSucess(t: String) {
        RxToast.info("评论成功")
        finish()
    }

    override fun refreData() {
    }

    override fun loadMore() {
    }

    var mData = arrayListOf<ContentBean>()
    // Kept in the same order as lvContent.labels, so a position from the label listener indexes
    // the matching label here.
    var clickBean = arrayListOf<ContentBean.EvaluationLabelsBeanX.EvaluationLabelsBean>()
    var content = arrayListOf<String>()
    // Kept as a string: findContet parses it with toInt, and the send button passes it on
    // unchanged.
    var ratingLevel = "5"
    // Fills the label list with the labels of the rating chosen so far (ratingLevel, "5" by default).
    // Only bean[0] is read; an empty list shows no labels.
    override fun findContet(bean: MutableList<ContentBean>) {
       content.clear()
        mData.clear()
        mData.addAll(bean)
        bean.getOrNull(0)?.evaluationLabels?.forEach{level->
            if(level.evaluationLevel==ratingLevel.toInt()){
                clickBean.clear()
                clickBean.addAll(level.evaluationLabels)
                level.evaluationLabels.forEach {
                    content.add(it.labelContent)
                }
            }
        }
        lvContent.labels=content
    }
    override fun initPresenter(): ContentPresenter = ContentPresenter()
    override fun initEventAndData() {

    }

    override fun init(savedInstanceState: Bundle?) {
        // Without an "order" extra no evaluation data is requested.
        val order =intent.getStringExtra("order")
        if (order != null) {
            mPresenter.evLuation(order)
        }
        rbStart.setOnRatingBarChangeListener(object : RatingBar.OnRatingBarChangeListener {
            override fun onRatingChanged(ratingBar: RatingBar, rating: Float, fromUser: Boolean) {
                // Only whole-star values match; for example, 3.5 becomes "3.5" and falls through,
                // so the text, labels and ratingLevel keep their previous values.
                when (ratingBar.rating.toString()) {
                    "1.0" -> {
                        tvContent.text = "非常不满意，各方面都比较差"
                        // setLabes works from its argument, so ratingLevel can be set after it.
                        setLabes(1)
                        ratingLevel = "1"
                    }
                    "2.0" -> {
                        tvContent.text = "不满意，比较差"
                        setLabes(2)
                        ratingLevel = "2"
                    }
                    "3.0" -> {
                        tvContent.text = "一般，还需改善"
                        setLabes(3)
                        ratingLevel = "3"
                    }
                    "4.0" -> {
                        tvContent.text = "比较满意，认可改善"
                        setLabes(4)
                        ratingLevel = "4"
                    }
                    "5.0" -> {
                        tvContent.text = "非常满意，无可挑剔"
                        setLabes(5)
                        ratingLevel = "5"
                    }
                }
            }

        })
        // A selected label's id is appended and a deselected one's taken out again, so labelIds holds
        // each selected label once. Each id is followed by a comma, e.g. ids 3 and 7 give "3,7,".
        lvContent.setOnLabelSelectChangeListener { _, data, isSelect, position ->
            val id = "${clickBean[position].evaluationLabelId},"
            if(isSelect){
                labelIds.append(id)
            } else {
                // Prefixing both strings with a comma makes matches start at an id boundary: with
                // labelIds "13,3," and id "3,", ",13,3," finds ",3," at 3, which is where "3,"
                // starts in labelIds, so 13 is left alone.
                val at = ",$labelIds".indexOf(",$id")
                labelIds.delete(at, at + id.length)
            }
        }
        btnSendContent.setOnClickListener {
            val order =intent.getStringExtra("order")
            if (order != null) {
                // labelIds keeps its trailing comma and is empty when no label is selected.
                mPresenter.evLuation(order,ratingLevel,labelIds.toString())
            }
        }
    }
    var labelIds = StringBuffer()
    // Replaces labelIds with a fresh buffer when a level matches, so ids picked under a previous
    // rating are dropped. Does nothing until findContet has filled mData.
    private fun setLabes(level: Int) {
        val data = mData.getOrNull(0) ?: return
        data.evaluationLabels.forEach {
            if(it.evaluationLevel==level){
                labelIds = StringBuffer()
                clickBean.clear()
                clickBean.addAll(it.evaluationLabels)
                content.clear()
                it.evaluationLabels.forEach {lb->
                    content.add(lb.labelContent)
                }
            }
        }
        // When no level matches, content is unchanged, so the previous labels are shown again.
        lvContent.labels=content
    }

    override fun getLayout(): Int = R.layout.activity_content
    override fun getTitleStr(): String = "评价司机"
}
