/*
 * Both functions read the JSON list of ConfigListItem stored under "CK_USE_SCORE_NUMBER" and
 * return the first item with a fixed id, 167 for getChatUseScoreNum and 166 for
 * getAiDrawUseScoreNum.
 */
package com.garredor.article.util

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.garredor.article.model.ConfigListItem

/**
 * 从本地保存的积分配置中获取 id 为 167 的配置项
 */
fun getChatUseScoreNum(context: Context)= try {
    val scoreConfigs = GsonUtils.fromJson<List<ConfigListItem>>(
        SPUtil.getValue(
            context,
            "CK_USE_SCORE_NUMBER",
            String::class.java
        ), GsonUtils.getListType(ConfigListItem::class.java)
    )
    // If the key was never written, the empty string parses to null, and the call on it throws.
    // The catch logs that and returns null.
    scoreConfigs.firstOrNull { it.id == 167 }
} catch (e: Exception) {
    LogUtils.d("$e")
    null
}

fun getAiDrawUseScoreNum(context: Context)= try {
    val scoreConfigs = GsonUtils.fromJson<List<ConfigListItem>>(
        SPUtil.getValue(
            context,
            "CK_USE_SCORE_NUMBER",
            String::class.java
        ), GsonUtils.getListType(ConfigListItem::class.java)
    )
    scoreConfigs.firstOrNull { it.id == 166 }
} catch (e: Exception) {
    LogUtils.d("$e")
    null
}
