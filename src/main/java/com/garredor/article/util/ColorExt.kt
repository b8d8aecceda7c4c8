package com.garredor.article.util

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

/**
 * "#RRGGBB" or "#AARRGGBB" to a color int.
 */
fun parseColor(color: String): Int = android.graphics.Color.parseColor(color)

@JvmName("parseColorExt")
fun String.parseColor(): Int = parseColor(this)

fun Color.toColorInt(): Int = toArgb()
