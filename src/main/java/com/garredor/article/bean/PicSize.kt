package com.garredor.article.bean

/**
 * One picture-size choice of the generate-picture popup; isChecked marks the chosen one.
 */
data class PicSize(var type: Int, var proportion: String, var isChecked: Boolean)
