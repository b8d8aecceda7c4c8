package com.garredor.article.event

/**
 * 查看需要购买积分的内容
 */
class NeedBuyScoreEvent
