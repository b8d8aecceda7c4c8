/*
 * Holds string key names, such as IS_LOGIN, which BaseViewModel.isLogin passes to SpUtilsMMKV.
 */
package com.belrelia.common.baseData

object CommonConstant {
    /**
     * 是否登录
     */
    const val IS_LOGIN = "is_login"

    /**
     * 主题色
     */
    const val THEME_COLOR = "theme_color"

    /**
     * 取消文章置顶
     */
    const val GONE_ARTICLE_TOP = "article_top"
}
