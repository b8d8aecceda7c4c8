package com.garredor.article.bean

/**
 * 发送消息状态--检测消息标题错误
 */
const val SEND_MSG_CHECK_ERROR = 1

/**
 * 发送消息状态 -- 检测消息标题成功
 */
const val SEND_MSG_CHECK_SUC = 2

/**
 * sse连接状态
 */
const val SSE_STATE_CONNECTED = 0

/**
 * sse关闭状态
 */
const val SSE_STATE_CLOSED = 1

/**
 * sse握手失败
 */
const val SSE_STATE_FAIL = 2

/**
 * 发送消息状态 -- 发送消息成功
 */
const val SEND_MSG_SUC = 0

/**
 * 发送消息状态 -- 发送消息错误
 */
const val SEND_MSG_SEND_ERROR = 3
