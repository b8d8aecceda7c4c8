package com.garredor.article.event

/**
 * 退出登录
 */
class LoginOutEvent
