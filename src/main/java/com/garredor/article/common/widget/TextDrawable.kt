/*
 * Draws a text label with an optional drawable icon beside it, in one of four arrangements chosen
 * by an integer code, and previews one of them. The caller passes the icon resource, text, styles
 * and layout code. The when block picks a Column or Row and the order of icon and text inside it.
 * Every branch draws the icon with the same painter, scale and tint, so only placement differs.
 */
package com.garredor.article.common.widget

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garredor.article.R
import com.garredor.article.ui.theme.color_transparent
import com.garredor.article.ui.theme.color_white

/**
 * An iconRes of 0 means no icon, so only the Text is drawn. The default modifiers size the image
 * and container to their content's minimum intrinsic size. Passing a custom modifier replaces that
 * sizing rather than adding to it. A null tintColor leaves the drawable's own colors unchanged.
 */
@Composable
fun TextDrawable(
    @DrawableRes iconRes: Int = 0,
    // 图片样式
    imageModifier: Modifier = Modifier.height(IntrinsicSize.Min).width(IntrinsicSize.Min),
    // 容器样式
    modifier: Modifier = Modifier.height(IntrinsicSize.Min).width(IntrinsicSize.Min)
        .background(color_transparent),
    text: String = "",
    // 文本样式
    textStyle: TextStyle = LocalTextStyle.current,
    // 文本+图标排列布局
    textDrawableLayout: Int = 1,
    // 图标颜色
    tintColor: Color? = null,
    maxLines: Int = Int.MAX_VALUE,
    ) {
    // Codes 1 and 3 stack the two vertically, and 2 places the icon after the text in a row. Any
    // other value, for example 0, 4 or -1, falls to the else branch, which puts the icon before
    // the text.
    when (textDrawableLayout) {
        //图标在上文字在下 中间对齐
        1 -> {
            Column(
                modifier = modifier,
                verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The check keeps painterResource from being called with 0, which is not a
                // drawable id.
                if (iconRes != 0) {
                    // ContentScale.Inside shrinks the drawable to fit the bounds set by
                    // imageModifier but never enlarges it. The tint filter is built only when
                    // tintColor is non-null.
                    Image(
                        painter = painterResource(id = iconRes), contentDescription = null,
                        modifier = imageModifier, contentScale = ContentScale.Inside,
                        colorFilter = tintColor?.let { ColorFilter.tint(it) }
                    )
                }
                // With the default maxLines of Int.MAX_VALUE, the text wraps over as many lines as
                // it needs.
                Text(text = text, style = textStyle, maxLines = maxLines)
            }
        }
        //图标在右文字在左 vertical居中对齐
        2 -> {
            Row(
                modifier = modifier,
                horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
            ) {
                // In this row the text comes first, so the icon sits at its trailing side.
                Text(text = text, style = textStyle, maxLines = maxLines)
                if (iconRes != 0) {
                    Image(
                        painter = painterResource(id = iconRes), contentDescription = null,
                        modifier = imageModifier, contentScale = ContentScale.Inside,
                        colorFilter = tintColor?.let { ColorFilter.tint(it) }
                    )
                }
            }
        }
        //图标在下文字在上 中间对齐
        3 -> {
            Column(
                modifier = modifier,
                verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Here the text comes first, so the icon appears below it.
                Text(text = text, style = textStyle, maxLines = maxLines)
                if (iconRes != 0) {
                    Image(
                        painter = painterResource(id = iconRes), contentDescription = null,
                        modifier = imageModifier, contentScale = ContentScale.Inside,
                        colorFilter = tintColor?.let { ColorFilter.tint(it) }
                    )
                }
            }

        }
        // 图标在左文字在右, 默认分支
        else -> {
            // Same Row setup as code 2, with the icon placed first.
            Row(
                modifier = modifier,
                horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
            ) {
                if (iconRes != 0) {
                    Image(
                        painter = painterResource(id = iconRes), contentDescription = null,
                        modifier = imageModifier, contentScale = ContentScale.Inside,
                        colorFilter = tintColor?.let { ColorFilter.tint(it) }
                    )
                }
                Text(text = text, style = textStyle, maxLines = maxLines)
            }
        }
    }
}

@Preview(name = "默认", showBackground = true, group = "默认")
@Composable
fun ShowTextDrawable() {
    // Uses layout code 1, a 24dp icon with an empty click handler, and 10sp medium-weight text.
    TextDrawable(
        iconRes = R.drawable.ic_list_share_count, text = "分享",
        imageModifier = Modifier.width(24.dp).height(24.dp).clickable { },
        textStyle = TextStyle(color_white, 10.sp, FontWeight.Medium),
        textDrawableLayout = 1,
    )
}
