package com.garredor.article.model

import java.io.Serializable

/**
 * selectedChild is mutable yet part of equals and hashCode, so changing it alters this bean's
 * hash-set identity.
 */
data class TitleBean(
    val dictSort: Int? = 0,
    val dictType: String? = "",
    val dictValue: String? = "",
    val cssClass: String? = "",
    val listClass: String? = "",
    val isDefault: String? = "",
    val status: String? = "",
    val createTime: String? = "",
    val modifyTime: String? = "",
    val valid: Int? = 0,
    val child: List<ChildTitleBean>? = null,
    var selectedChild: ChildTitleBean? = null // 存储用户选择的二级分类项
) : SecondClassData(), Serializable
