/*
 * Picks a Material color palette from a ThemeType and a light or dark mode, then wraps composable
 * content in a MaterialTheme that uses it. ArticleTheme gets the light/dark pair from
 * getWrappedColor and picks one half by darkTheme, which defaults to the system setting.
 * getThemeColor makes the same choice but always reads the system setting, for callers that need
 * Colors outside a theme wrapper.
 */
package com.garredor.article.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import com.belrelia.common.model.ThemeType

object CustomThemeManager {
    object Default {

        val lightColors = lightColors(
            primary = color_black,
            primaryVariant = default700,
            secondary = defaultSecondary,
            secondaryVariant = color_c2c0c0,
            background = Color.White,
            surface = defaultOnPrimary,
        )

        /**
         * Unlike the light palette, surface is white with black onSurface here, so surfaces stay
         * light in dark mode while only the background turns black.
         */
        val darkColors = darkColors(
            primary = color_black,
            primaryVariant = default700,
            secondary = defaultSecondary,
            secondaryVariant = color_c2c0c0,
            background = Color.Black,
            surface = Color.White,
            onSurface = Color.Black,
        )

    }


    @Composable
    fun ArticleTheme(
        type: ThemeType,
        darkTheme: Boolean = isSystemInDarkTheme(),
        content: @Composable () -> Unit,
    ) {
        // darkTheme picks which half of the pair is used; for ThemeType.Default with darkTheme
        // false this yields Default.lightColors.
        val wrappedColor = getWrappedColor(type)
        MaterialTheme(
            colors = wrappedColor.run { if (darkTheme) darkColors else lightColors },
        ) {
            CompositionLocalProvider() {
                // Makes body1 of the typography in effect the default text style, so text inside
                // content without an explicit style uses it.
                ProvideTextStyle(
                    value = MaterialTheme.typography.body1,
                    content = content,
                )
            }
        }
    }

    fun getWrappedColor(type: ThemeType): WrappedColor {
        return when (type) {
            ThemeType.Default -> Default.run { WrappedColor(lightColors, darkColors) }
        }
    }

    @Composable
    fun getThemeColor(themeType: ThemeType): Colors {
        return when (themeType) {
            ThemeType.Default -> {
                if (isSystemInDarkTheme()) Default.darkColors else Default.lightColors
            }
        }
    }
}
