/*
 * Serializable payment result, defaulting to unpaid with payWay "wx".
 */
package com.garredor.article.model

import java.io.Serializable

data class PaySuc(
    var payState: Boolean = false,    //支付状态
    var payWay: String = "wx"
) : Serializable
