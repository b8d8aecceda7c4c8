/*
 * Serializable article entry with content, a type name, a count kept as text and an Int needPay
 * value.
 */
package com.garredor.article.model

import java.io.Serializable

data class ArticleItemBean(
    val content: String? = "",
    val typeName: String? = "",
    val count: String? = "",
    val needPay: Int? = 0
) : Serializable
