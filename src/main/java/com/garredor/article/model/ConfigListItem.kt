/*
 * Models one dictionary-style configuration entry as an immutable data class that can be sent
 * through Java serialization.
 */
package com.garredor.article.model

import java.io.Serializable

/**
 * Every field is nullable but defaults to an empty string or zero, so building it with no
 * arguments leaves no field null.
 */
data class ConfigListItem(
    val createTime: String? = "",
    val cssClass: String? = "",
    val dictLabel: String? = "",
    val dictSort: Int? = 0,
    val dictType: String? = "",
    val dictValue: String? = "",
    val id: Int? = 0,
    val isDefault: String? = "",
    val isMember: Int? = 0,
    val listClass: String? = "",
    val modifyTime: String? = "",
    val status: String? = "",
    val valid: Int? = 0
): Serializable
