package com.garredor.article.event

import java.io.Serializable

/**
 * 登录成功
 */
data class LoginSuccessEvent(val code: String, var handled: Boolean = false) : Serializable
