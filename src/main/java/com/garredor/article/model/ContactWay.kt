/*
 * Models one contact-way dictionary entry, including an image URL and a child list, as an
 * immutable serializable data class.
 */
package com.garredor.article.model

import java.io.Serializable

/**
 * The child, cssClass and listClass fields are loosely typed and default to null, so Java
 * serialization succeeds only if their runtime values are serializable.
 */
data class ContactWay(
    val child: List<Any>? = null,
    val createTime: String? = "",
    val cssClass: Any? = null,
    val dictLabel: String? ="",
    val dictSort: Int? = 0,
    val dictType: String? = "",
    val dictValue: String? = "",
    val id: Int? = 0,
    val imgUrl: String? = "",
    val isDefault: String? = "",
    val listClass: Any? = null,
    val modifyTime: String? = "",
    val status: String? = "",
    val valid: Int? = 0
): Serializable
