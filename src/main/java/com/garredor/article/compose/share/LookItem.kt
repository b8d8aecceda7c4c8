/*
 * Shows one tappable tile for a ChildTitleBean: a square, rounded image loaded asynchronously
 * above a short text label, all centred in a white column. Tapping anywhere on the column calls
 * ActivityNavigation.startLookDetail with the bean's image URL and id. Every field read is
 * null-safe, so a null bean still renders and stays clickable.
 */
package com.garredor.article.compose.share

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import coil.compose.rememberAsyncImagePainter
import com.garredor.article.ActivityNavigation
import com.garredor.article.model.ChildTitleBean
import com.garredor.article.ui.theme.color_ff3a3a3c
import com.garredor.article.ui.theme.color_white
import com.garredor.article.util.imageLoad

@Composable
fun LookItem(
    navHostController: NavHostController, bean: ChildTitleBean?
) {
    // LocalContext is a CompositionLocal and can only be read during composition, so it is
    // captured here for the click lambda and the image loader to share.
    val context = LocalContext.current
    // With a null bean, a tap still starts the detail screen, passing "" as the URL and 0 as the
    // id.
    Column(
        modifier = Modifier
            .background(color_white)
            .fillMaxWidth()
            .wrapContentHeight()
            .clickable(onClick = {
                ActivityNavigation.startLookDetail(context,bean?.imgUrl ?: "",bean?.id ?: 0)
            }), horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // aspectRatio(1f) makes the height equal the full width, so each image is a square as wide
        // as its grid cell; clip comes after sizing so the 6dp rounding applies to that square.
        Image(
            painter = rememberAsyncImagePainter(model = bean?.imgUrl, imageLoader = context.imageLoad),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .clip(RoundedCornerShape(6.dp))
        )
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(4.dp))
        // A null bean or a null dictLabel shows an empty string rather than failing.
        Text(
            text = bean?.dictLabel.orEmpty(),
            color = color_ff3a3a3c,
            fontSize = 13.sp
        )
    }
}

@Preview
@Composable
fun ShowLookItem() {
    // Previews the tile with a default-constructed bean and a throwaway nav controller.
    LookItem(rememberNavController(), ChildTitleBean())
}
