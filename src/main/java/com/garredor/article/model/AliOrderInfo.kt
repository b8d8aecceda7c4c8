/*
 * Serializable order result holding an order number, an order serial and an external trade number.
 */
package com.garredor.article.model

import java.io.Serializable

data class AliOrderInfo(
    val orderNo: Int? = 0,
    val orderSn: String? = "",
    val outTradeNo: String? = ""
) : Serializable
