/*
 * Declares string constants for ad unit IDs: reward, VIP dialog banner, and the splash and list
 * defaults. It also declares the placement labels for screens such as splash, home list and the
 * VIP purchase dialog.
 */
package com.garredor.article.model

const val AD_VIP_REWARD_ID_1 = "AD_REWARD_ID_PLACEHOLDER"
const val AD_VIP_REWARD_ID_2 = "AD_REWARD_ID_PLACEHOLDER"

const val AD_VIP_DIALOG_BANNER = "AD_BANNER_ID_PLACEHOLDER"

const val AD_SPLASH_DEFAULT_ID = "AD_SPLASH_ID_PLACEHOLDER"

const val AD_LIST_DEFAULT_ID = "AD_LIST_ID_PLACEHOLDER"

const val AD_POSITION_SPLASH = "开屏"
const val AD_POSITION_HOME_PIC_LIST = "首页-图文合集"
const val AD_POSITION_SHARE_TEMPLATE_LIST = "分享-模板信息流广告"
const val AD_POSITION_LOOK_DETAIL = "表情包详情"
const val AD_POSITION_PUZZLE_LIST = "拼图信息流广告"
const val AD_POSITION_VIP_DIALOG_BANNER = "购买VIP弹窗底部banner广告"
