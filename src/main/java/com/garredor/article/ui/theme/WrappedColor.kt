/*
 * Holds the light and dark Material palettes for one theme type.
 */
package com.garredor.article.ui.theme

import androidx.compose.material.Colors

data class WrappedColor(
    val lightColors: Colors,
    val darkColors: Colors,
)
