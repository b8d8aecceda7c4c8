/*
 * Integer codes for picture layouts: one, nine, or none.
 */
package com.garredor.article.compose.home

object PictureType {
    const val ONE_PICTURE = 1
    const val NINE_PICTURE = 2
    const val NONE_PICTURE = 3
}
