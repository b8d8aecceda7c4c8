/*
 * Serializable feed item holding text, counters and an image list, whose size picks a layout type
 * through pictureType; ttFeedAd is @Transient, so Java serialization skips it.
 */
package com.garredor.article.model

import com.bytedance.sdk.openadsdk.TTFeedAd
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ImgTextItemBean(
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
    @SerializedName("textImgs") val imageList: List<ImageBean>? = null,
    val isshare: Int? = 0,
    val count: Int? = 0,
    var itemType: Int? = 0,
    @Transient var ttFeedAd: TTFeedAd? = null
) : Serializable {
    // Layout type chosen from the number of images
    val pictureType: Int
        get() {
        // A null list counts as empty, so it yields 3.
        return when (imageList?.size ?: 0) {
            0 -> 3
            1 -> 1
            // Only three, six or nine images give 2; for example, five images fall to else and
            // give 1.
            3, 6, 9 -> 2
            else -> 1
        }
    }
}
