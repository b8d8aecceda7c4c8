/*
 * Holds seven nullable strings returned when an order is created; none has a default, so every
 * field must be supplied.
 */
package com.garredor.article.model

import java.io.Serializable

data class CreateOrderResult(
    val appid: String?,
    val noncestr: String?,
    val packagevalue: String?,
    val partnerid: String?,
    val prepayid: String?,
    val sign: String?,
    val timestamp: String?
): Serializable
