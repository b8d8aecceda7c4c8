/*
 * Lays out a 46 dp drawable, a spacer of caller-chosen height and a line of text in a top-aligned
 * column centred horizontally; a preview renders one sample.
 */
package com.garredor.article.compose.share

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.garredor.article.R
import com.garredor.article.ui.theme.color_white

/**
 * Shows a drawable above a line of text, both centred horizontally; id must be a drawable
 * resource id.
 */
@Composable
fun TopImageText(
    id: Int,
    desc: String,
    textStyle: TextStyle,
    spacing: Dp,
    modifier: Modifier = Modifier
) {
    // The caller's modifier is applied before the wrap modifiers, which size the column to its
    // widest child and to the sum of its children's heights.
    Column(
        modifier = modifier
            .wrapContentHeight()
            .wrapContentWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Accessibility services treat the image as decorative because contentDescription is null,
        // so the text below carries the meaning.
        Image(
            painter = painterResource(id = id),
            contentDescription = null,
            modifier = Modifier.size(46.dp)
        )
        // Only the height matters here: for example, spacing = 5.dp leaves 5 dp between the
        // image's bottom edge and the text.
        Spacer(modifier = Modifier
            .wrapContentWidth()
            .height(spacing))
        Text(text = desc,style = textStyle)
    }

}

@Preview(showBackground = true)
@Composable
fun ShowTopImageText() {
    // The preview passes the default modifier, so the column simply wraps its content.
    TopImageText(
        id = R.drawable.ic_login_wechat,
        desc = "斤斤计较",
        textStyle = TextStyle(color=color_white),
        spacing = 5.dp
    )
}
