/*
 * Describes a title bar with a required title, optional side icons, and click handlers that
 * default to no-ops.
 */
package com.belrelia.common.model

import androidx.compose.ui.graphics.vector.ImageVector

data class StatusBarTitleData(
    val title: String,
    val leftIcon: ImageVector? = null,
    val rightIcon: ImageVector? = null,
    val onLeftClick: () -> Unit = {},
    val onRightClick: () -> Unit = {},
)
