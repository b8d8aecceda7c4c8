/*
 * Builds a full-screen page as one vertical Column: a status-bar spacer, an optional AppBar with a
 * back arrow, the caller's content, and a navigation-bar spacer. Both spacers are painted
 * barColor. backgroundColor defaults to barColor but can differ, and it colors only the AppBar.
 * The back arrow's color comes from backgroundColor.
 */
package com.garredor.article.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.garredor.article.common.widget.StatsBarUtil
import com.garredor.article.ui.theme.color_black
import com.garredor.article.ui.theme.color_white

import com.google.accompanist.insets.navigationBarsHeight
import com.google.accompanist.insets.statusBarsHeight

@Composable
fun BaseScreen(
    content: @Composable () -> Unit,
    showBack: Boolean = true,
    title: String = "",
    barColor:Color = color_white,
    backgroundColor: Color = barColor,
    elevation: Int = 0,
    actionStr: String = "",
    actionStyle: TextStyle = LocalTextStyle.current,
    actionModifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    titleColor: Color = color_black,
    onBackClick: (() -> Unit)? = null,
) = Column(Modifier.fillMaxSize()){
    // Runs on every recomposition and always asks for dark status-bar and navigation-bar fonts,
    // whatever barColor is.
    StatsBarUtil().StatsBarColor(statusBarDarkFont = true, navigationBarDarkFont = true)
    // Sized to the status-bar inset so the rows below start under the system bar; a zero inset
    // gives a zero-height spacer.
    Spacer(Modifier.fillMaxWidth().statusBarsHeight().background(barColor))
    if(showBack){
        // The arrow is black only when backgroundColor equals color_white exactly. Any other
        // color, such as the preview's color_black, gives a white arrow. A null onBackClick makes
        // the arrow do nothing, and the right text uses onClick as given.
        AppBar(
            title,
            elevation.dp,
            leftIcon = Icons.Default.ArrowBack,
            leftIconColor = if (backgroundColor == color_white)color_black else color_white,
            backgroundColor = backgroundColor,
            titleColor = titleColor,
            rightText = actionStr,
            rightTextStyle = actionStyle,
            rightModifier = actionModifier,
            onLeftClick = { onBackClick?.invoke() },
            onRightTextClick = onClick
        )
    }
    // Content is placed after the bar and before the bottom spacer, with no weight, so it takes
    // its own measured height.
    content.invoke()
    // Mirrors the top spacer with the navigation-bar inset height, so content stays above the
    // system navigation area.
    Spacer(Modifier.background(barColor).navigationBarsHeight().fillMaxWidth())
}

/**
 * Preview with a black bar, so the white-arrow branch is rendered.
 */
@Preview
@Composable
fun ShowBaseScreen() = BaseScreen(
    content = {},
    showBack = true,
    title = "哈哈哈",
    barColor = color_black,
    onBackClick = {})
