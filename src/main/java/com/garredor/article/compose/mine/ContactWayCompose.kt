/*
 * Renders one tappable row for a ContactWay: an optional remote image, its label filling the free
 * width, and a trailing icon from a drawable resource. A tap anywhere on the row hands the same
 * ContactWay back through the optional callback.
 */
package com.garredor.article.compose.mine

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
import coil.compose.AsyncImage
import com.garredor.article.R
import com.garredor.article.model.ContactWay
import com.garredor.article.ui.theme.color_ff001833

@Composable
fun ContactWayCompose(contactWay: ContactWay,iconRes:Int,onClick:((ContactWay)->Unit)?=null) {
    Row(modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight()
        .padding(start = 15.dp, top = 12.dp, end = 18.dp)
        .clickable{onClick?.invoke(contactWay)},
        verticalAlignment = Alignment.CenterVertically) {

        // A null or empty imgUrl skips the image, so the label starts at the row's padded edge.
        if (!contactWay.imgUrl.isNullOrEmpty()){
            AsyncImage(
                model = contactWay.imgUrl,
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 3.dp)
                    .size(30.dp)
            )
        }
        // weight(1f) gives the label all width left after image and icon, pushing the icon to the
        // end; a null label shows as empty text.
        Text(text = contactWay.dictLabel?:"",
            modifier = Modifier
                .padding(start = 3.dp, top = 11.dp, bottom = 13.dp)
                .weight(1f),
            color = color_ff001833,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal)
        Image(painter = painterResource(id = iconRes), contentDescription = null,
            modifier = Modifier.size(16.dp))

    }
}
@Preview
@Composable
fun ShowContactWayCompose() {
    // Only the two required arguments are passed, so onClick stays null.
    ContactWayCompose(ContactWay(),R.drawable.ic_arrow_right)
}
