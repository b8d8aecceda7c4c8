/*
 * Serializable data for one selectable VIP option; every field has a default, so no arguments are
 * needed.
 */
package com.garredor.article.model

import java.io.Serializable

/**
 * Only isSelected is mutable, so selection can change without rebuilding the object.
 */
data class VipItemBean(
    val id: Int? = 0,
    val title: String? = "",
    val rightTop: Boolean? = false,
    val price: String? = "",
    val oriPrice: String? = "",
    val cutDown: String? = "",
    var isSelected: Boolean = false,
) : Serializable
