/*
 * Gathers the backend address and the relative endpoint paths as string constants. Each path is
 * built by a string template from PREFIX_URL, a slash and the endpoint, and carries no leading
 * slash, so it is meant to be resolved against a base URL rather than used on its own.
 */
package com.belrelia.net.base

/**
 * Paths are const values, so callers inline them at compile time. GET_DICTLIST, GET_SHARE_TITLE
 * and GET_CONTACT_WAY share one path.
 */
object NetUrl {
    /**
     * Has no trailing slash. ServiceCreator.initConfig strips any trailing slash and adds one, so
     * this value joined with USER_LOGIN becomes BASE_URL + "/mt-api/user/wxLogin".
     */
    const val BASE_URL = "https://api.sample-backend.example"

    /**
     * Every path below starts with this segment, so changing it moves all endpoints at once, but
     * only in code compiled against the new value.
     */
    const val PREFIX_URL = "mt-api"

    /**
     * Because the path has no leading slash, resolving it against a base URL that ends in "/"
     * appends it to any path the base already has instead of replacing that path.
     */
    const val USER_LOGIN = "${PREFIX_URL}/user/wxLogin"
    //获取用户信息
    const val USER_INFO = "${PREFIX_URL}/user/getUserInfo"
    const val LOGIN_OUT = "${PREFIX_URL}/user/loginout"
    //注销账号
    const val LOGIN_OFF = "${PREFIX_URL}/user/userLogoff"

    //获取文章列表
    const val ARTICLE_LIST = "${PREFIX_URL}/wxTemplate/getTemplateList"

    //获取模板列表
    const val GET_TEMPLATE_LIST = "${PREFIX_URL}/wx/find/getWxFindlist"

    //获取已使用的模板列表
    const val GET_USED_TEMPLATE_LIST = "${PREFIX_URL}/wx/find/getUseList"

    //获取创建订单
    const val CREATE_ORDER = "${PREFIX_URL}/wxOrder/app/pay"

    //获取创建支付宝创建订单
    const val CREATE_ALI_ORDER = "${PREFIX_URL}/ali/pay"
    //获取支付宝订单状态
    const val GET_ORDER_STATE = "${PREFIX_URL}/ali/getOrder"

    //获取支付设置
    const val GET_VIP_INFO = "${PREFIX_URL}/costType/getCostType"

    //获取版本信息
    const val GET_VERSION_INFO = "${PREFIX_URL}/version/getById"

    //收藏或者使用
    const val SET_FAVORITE_OR_USE = "${PREFIX_URL}/wx/find/updateById"

    // 收藏或者使用拼图模版
    const val SET_PUZZLE_FAVORITE_OR_USE = "${PREFIX_URL}/wxHairpinCopywriting/updateClick"

    //获取拼图列表
    const val GET_PUZZLE_LIST = "${PREFIX_URL}/wxHairpinCopywriting/getList"

    //一个渠道对应一个key
    const val GET_DICT_ITEM = "${PREFIX_URL}/sysDictDetail/getById"

    //获取一个字典对应的value数组
    const val GET_DICTLIST = "${PREFIX_URL}/sysDictDetail/getDictList"

    //获取分享标题
    const val GET_SHARE_TITLE = "${PREFIX_URL}/sysDictDetail/getDictList"

    //获取联系方式
    const val GET_CONTACT_WAY = "${PREFIX_URL}/sysDictDetail/getDictList"

    //获取广告
    const val GET_AD_CONFIG = "${PREFIX_URL}/ad/getListByChannel"

    //获取好文列表
    const val GET_CHAT_TOP_LIST = "${PREFIX_URL}/xh/random"

    //创建一个会话
    const val AI_CREATE_CHAT = "${PREFIX_URL}/xh/create"

    //发送消息
    const val AI_SEND_MSG = "${PREFIX_URL}/xh/chat"

    //获取图文排版模板列表
    const val GET_PICTURE_TEXT_LIST = "${PREFIX_URL}/imagesText/getPageList"

    //收藏或者使用图文排版模板
    const val SET_PIC_TEXT_FAVORITE_OR_USE = "${PREFIX_URL}/imagesText/updateClick"

    //获取收藏列表
    const val GET_COLLECT_LOOK_LIST = "${PREFIX_URL}/wx/find/getFavoritesList"

    //意见反馈
    const val FEEDBACK = "${PREFIX_URL}/feedback/add"

}
