/*
 * Serializable image record; each field is nullable and defaults to zero or empty text.
 */
package com.garredor.article.model

import java.io.Serializable

data class ImageBean(
    val id: Int? = 0,
    val httpUrl: String? = "",
    val hairpinCopywritingId: Int? = 0,
    val sort: Int? = 0,
    val httpsUrl: String? = "",
    val thumbnail: String? = "",
) : Serializable
