package com.garredor.article.event

/**
 * 支付取消
 */
class PayCancelEvent
