/*
 * Serializable value pairing an amount, kept as text, with a fund channel.
 */
package com.garredor.article.model

import java.io.Serializable

data class FundBill(
    val amount: String,
    val fund_channel: String
) : Serializable
