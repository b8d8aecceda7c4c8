package com.belrelia.common.baseData

import androidx.compose.runtime.mutableStateOf
import com.belrelia.common.model.ThemeType

/**
 * The theme the screens are drawn in.
 */
val themeTypeState = mutableStateOf(ThemeType.Default)
