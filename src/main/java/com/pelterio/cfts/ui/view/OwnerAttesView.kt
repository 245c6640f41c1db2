/*
 * Adds two BaseView callbacks: findIdCard receives an OwnerAttesBean, while upLoadIdCard carries
 * no data.
 */
package com.pelterio.cfts.ui.view

import com.pelterio.cfts.base.BaseView
import com.pelterio.cfts.bean.OwnerAttesBean

interface OwnerAttesView: BaseView {
    //查询身份证信息
    fun findIdCard(bean: OwnerAttesBean)
    //上传身份证
    fun upLoadIdCard()
}
