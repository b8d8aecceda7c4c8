package com.garredor.article.model

import java.io.Serializable

/**
 * 商品对象类。
 */
data class VipInfo(
    val activity: String? = "",
    val amount: String? = "",
    val costDesc: String? = "",
    val createTime: String? = "",
    val explicate: String? = "",
    val id: Int? = 0,
    val monthCode: Int? = 0,
    val monthName: String? = "",
    val originalPrice: String? = "",
    val type: Int? = 0,
    val updateTime: String? = "",
    var isSelected: Boolean = false,
    var discount: String? = "",
    var discountUrl: String? = "",
) : Serializable
