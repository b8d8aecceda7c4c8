package com.garredor.article.util

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Two decimals, rounded half up: 150.400 gives "150.40".
 */
fun BigDecimal.keepScale2(): String? = setScale(2, RoundingMode.HALF_UP).toPlainString()

/**
 * A null or unparseable value gives 0f.
 */
fun parseFloat(value: String?): Float = value?.toFloatOrNull() ?: 0f

@JvmName("parseFloatExt")
fun String?.parseFloat(): Float = parseFloat(this)

/**
 * Whole units (such as cents after scaling by 100), rounded half up.
 */
fun BigDecimal.toIntPrice(): Int = setScale(0, RoundingMode.HALF_UP).toInt()
