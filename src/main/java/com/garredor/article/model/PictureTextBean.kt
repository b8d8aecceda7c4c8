/*
 * Serializable text-and-image content whose pictureType is derived from how many images it lists.
 */
package com.garredor.article.model

import java.io.Serializable

data class PictureTextBean(
    val content: String? = "",
    val imgList: MutableList<String>? = null,
    val collectNum: Int? = 0,//收藏数量
    val downNum: Int? = 0,   //点赞数量
    val shareNum: Int        //分享数量
) : Serializable {

    /**
     * 1 : 1图标
     * 2 : 9个图标
     * 3 : 其它
     */
    val pictureType : Int get() {
        // A null imgList gives a null size and falls to 3, as do counts such as 0 or 4.
        return when(imgList?.size) {
             1    -> 1
             9    -> 2
             else -> 3
        }
    }
}
