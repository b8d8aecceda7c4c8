/*
 * Sets the system bar colours from Compose through the Accompanist system UI controller.
 */
package com.garredor.article.common.widget

import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import com.google.accompanist.systemuicontroller.rememberSystemUiController

/**
 * Makes the system bars transparent (the screen draws their insets itself) and picks dark or light
 * icons for them.
 */
class StatsBarUtil {
    @Composable
    fun StatsBarColor(
        statusBarDarkFont: Boolean = false,
        navigationBarDarkFont: Boolean = false
    ) {
        // Remembered, so one controller serves every recomposition.
        val systemUiController = rememberSystemUiController()
        // SideEffect runs after each successful composition, so the colours and icon shades are
        // applied again whenever StatsBarColor recomposes.
        SideEffect {
            systemUiController.setStatusBarColor(Color.Transparent, darkIcons = statusBarDarkFont)
            systemUiController.setNavigationBarColor(Color.Transparent, darkIcons = navigationBarDarkFont)
        }
    }
}
