package com.garredor.article.event

/**
 * 用户信息设置成功
 */
class UserInfoChanged
