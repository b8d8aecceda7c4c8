/*
 * Draws one tappable row for a "mine" style option list: a 22dp leading icon, a label that fills
 * the width left over, and a 16dp trailing icon, all centred vertically. The caller supplies both
 * drawables, the text and an optional tap handler. The preview function renders one sample row.
 */
package com.garredor.article.compose.mine

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.garredor.article.R
import com.garredor.article.ui.theme.color_ff001833

@Composable
fun MineOptionCompose(
    @DrawableRes iconRes: Int,
    @DrawableRes endIconRes: Int,
    text: String, onClick: (() -> Unit)? = null
) {
    // Padding is applied before clickable, so the 12dp top and 18dp side margins sit outside the
    // touch area and its ripple.
    val modifier =
        Modifier.fillMaxWidth()
            .wrapContentHeight()
            .padding(top = 12.dp, start = 18.dp, end = 18.dp)
            .clickable {
                // With a null onClick the row still shows tap feedback but does nothing.
                onClick?.invoke()
            }

    // The label's weight(1f) gives it all the width left after the two fixed-size icons, which
    // pushes the end icon to the far right. The label's 11dp top and 13dp bottom padding sets the
    // row height.
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        //图标
        Image(
            modifier = Modifier.size(22.dp),
            painter = painterResource(id = iconRes),
            contentDescription = null
        )

        //文字
        Text(
            modifier = Modifier
                .padding(
                    top = 11.dp,
                    start = 3.dp,
                    bottom = 13.dp
                )
                .weight(1f),
            text = text,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            color = color_ff001833
        )

        //右箭头
        Image(
            modifier = Modifier.size(16.dp),
            painter = painterResource(id = endIconRes),
            contentDescription = null
        )

    }
}

/**
 * A white background is turned on so the dark label colour shows in the preview.
 */
@Preview(backgroundColor = 0xffffffff, showBackground = true)
@Composable
fun ShowMineOptionCompose() {
    MineOptionCompose(R.drawable.ic_collect_look, R.drawable.ic_arrow_right, "收藏的表情")
}
