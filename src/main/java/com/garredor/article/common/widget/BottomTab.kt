/*
 * Holds one dictionary entry for a bottom tab, with later fields defaulted; Serializable also
 * requires the List and Any values held to be serializable.
 */
package com.garredor.article.common.widget

import java.io.Serializable

data class BottomTab (
    val child: List<Any>,
    val createTime: String,
    val cssClass: Any,
    val dictLabel: String,
    val dictSort: Int,
    val dictType: String,
    val dictValue: String,
    val id: Int,
    val imgUrl: Any,
    val isDefault: String,
    val listClass: Any? =null,
    val modifyTime: String = "",
    val status: String = "",
    val valid: Int? = 0
):Serializable
