/*
 * Serializable record of one order's fields; every field is nullable, numbers default to zero,
 * strings default to empty, and openId and userType accept any type.
 */
package com.garredor.article.model

import java.io.Serializable

data class OrderState(
    val amount: Int? = 0,
    val createTime: String? = "",
    val description: String? = "",
    val id: Int? = 0,
    val isPaySuccess: Int? = 0,
    val number: Int? = 0,
    val openId: Any? = null,
    val orderCode: String? = "",
    val payType: Int? = 0,
    val title: String? = "",
    val tradeNo: String? = "",
    val tradeStatus: String? = "",
    val type: String? = "",
    val userType: Any? = null,
    val wxUserId: Int? = 0
) : Serializable
