package com.garredor.article.event

/**
 * 支付失败
 */
class PayFailEvent
