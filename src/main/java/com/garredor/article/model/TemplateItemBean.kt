/*
 * Holds one template entry as a serializable data class where nearly every field is nullable and
 * defaults to zero or an empty string, with a mutable feed-ad slot attached to the item.
 */
package com.garredor.article.model

import com.bytedance.sdk.openadsdk.TTFeedAd
import java.io.Serializable

/**
 * The ad field is transient, so Java serialization skips it and any copy read back from a stream
 * has a null ttFeedAd.
 */
data class TemplateItemBean(
    val id: Int? = 0,
    val type: Int? = 0,
    val imagePath: String? = "",
    val thumbnail: String? = "",
    val useNum: Int? = 0,
    val needPay: Int = 0,
    val collectNum: Int? = 0,
    val dictType: String? = "",
    val templatePath: String? = "",
    val isFavorites: Int? = 0,
    val count: Int? = 0,
    var itemType: Int? = 0,
    // 添加广告信息
    @Transient
    var ttFeedAd: TTFeedAd? = null
) : Serializable
