package com.garredor.article.event

/**
 * 聊天消息发送
 */
class SendChatMsgEvent(val msg: String)
