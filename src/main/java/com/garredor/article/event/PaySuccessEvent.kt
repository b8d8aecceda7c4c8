package com.garredor.article.event

import java.io.Serializable

/**
 * 支付成功
 * @param payWay 支付方式
 */
class PaySuccessEvent(var payWay: String, var orderNo: String) : Serializable
