/*
 * Binds finance detail records to list rows. convert first picks the amount's sign, colour and
 * icon from the record's string type code, then fills the time, title and balance. Amount fields
 * are divided by 100.00 before display.
 */
package com.pelterio.cfts.ui.adapter

import android.graphics.Color

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vondear.rxtool.RxTimeTool
import com.pelterio.cfts.R
import com.pelterio.cfts.bean.FindPayDetailsBean

import java.text.SimpleDateFormat

/**
 * 功能：财务---->明细适配器
 */
class PayDetailsApter(layoutResId: Int, data: List<FindPayDetailsBean.RecordsBean>) : BaseQuickAdapter<FindPayDetailsBean.RecordsBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: FindPayDetailsBean.RecordsBean) {
        // Types "0", "1", "9" and "11" get a "+" amount in green. "2", "6", "7" and "10" get a "-"
        // amount in orange. "3", "4", "5" and "8" get an unsigned amount in dark grey. Any other
        // type sets none of these three views. Example: type "1" with pymoney 1250 shows "+12.5".
        when (item?.type) {
            "0", "1", "9" -> {
                // `!!` throws NullPointerException when pymoney is null.
                helper.setText(R.id.tvSaveMoney, "+" + (item?.pymoney!! / 100.00))
                helper.setTextColor(R.id.tvSaveMoney, Color.parseColor("#07D384"))
                helper.setBackgroundRes(R.id.tvDetailsIcon, R.mipmap.jian)
            }
            "11" -> {
                helper.setText(R.id.tvSaveMoney, "+" + (item?.pymoney!! / 100.00))
                helper.setTextColor(R.id.tvSaveMoney, Color.parseColor("#07D384"))
                helper.setBackgroundRes(R.id.tvDetailsIcon, R.mipmap.jian)
            }

            "2", "6", "7", "10" -> {
                helper.setText(R.id.tvSaveMoney, "-" + (item?.pymoney!! / 100.00))
                helper.setTextColor(R.id.tvSaveMoney, Color.parseColor("#EF8700"))
                helper.setBackgroundRes(R.id.tvDetailsIcon, R.mipmap.jia)
            }
            "3", "4", "5", "8" -> {
                helper.setText(R.id.tvSaveMoney, (item?.pymoney!! / 100.00).toString())
                helper.setTextColor(R.id.tvSaveMoney, Color.parseColor("#27261F"))
                helper.setBackgroundRes(R.id.tvDetailsIcon, R.mipmap.dong)
            }
        }
        // setGone gives GONE when false, so llLine is removed only for type "7".
        helper.setGone(R.id.llLine, item.type != "7")
        // createTime is read as epoch milliseconds and formatted by getTime; a null value throws
        // at `!!`.
        helper.setText(R.id.tvDetailsTime, "${getTime(item?.createTime!!)}")
            helper.setText(R.id.tvDetailsTitle, item.title)
        helper.setText(R.id.tvMoney, "${item?.money!! / 100.00}")
    }

    /**
     * Builds a new SimpleDateFormat on each call, so it uses the device's default locale and time
     * zone.
     */
    private fun getTime(date: Long): String {//可根据需要自行截取数据显示
        return RxTimeTool.milliseconds2String(date, SimpleDateFormat("yyyy年MM月dd日 HH:mm"))
    }
}
