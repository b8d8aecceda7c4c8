package com.garredor.article.model

import java.io.Serializable

/**
 * 收藏的信息
 */
data class CollectLookItemInfo(
    val collectNum: Int? = 0,
    val count: Int? = 0,
    val dictType: String? = "",
    val id: Int? = 0,
    val imagePath: String? = "",
    val isFavorites: Int? = 0,
    val templatePath: String? = "",
    val type: Int? = 0,
    val useNum: Int? = 0
) : Serializable {
}
