package com.garredor.article.event

/**
 * 用户会员信息刷新成功
 */
class UserVipInfoChanged
