/*
 * Holds one article item parsed by Gson, where the JSON key "list" fills imageList, and derives a
 * layout code from its image count; the feed ad is transient, so serialization skips it.
 */
package com.garredor.article.model

import com.bytedance.sdk.openadsdk.TTFeedAd
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PuzzleItemBean(
    val id: Int? = 0,
    val content: String? = "",
    val type: Int? = 0,
    val isDel: Boolean? = false,
    val collection: Int? = 0,
    val save: Int? = 0,
    val share: Int? = 0,
    val browse: Int? = 0,
    val isPuzzle: Int? = 0,
    val createTime: String? = "",
    val needPay: Int = 0,
    val thumbnailUrl: String? = "",
    val typeName: String? = "",
    val userId: String? = "",
    var isFavorites: Int? = 0,
    @SerializedName("list")
    val imageList: List<ImageBean>? = null,
    val isshare: Int? = 0,
    val count: Int? = 0,
    var itemType: Int? = 0,
    @Transient
    var ttFeedAd: TTFeedAd? = null

) : Serializable {
    val pictureType: Int
        get() { //1单图 2三图 3无图
            // A null list counts as zero images; for example 6 images give 2, while 4 images or 1
            // image give 1.
            return when (imageList?.size ?: 0) {
                0 -> 3
                3, 6, 9 -> 2
                else -> 1
            }
        }
}
