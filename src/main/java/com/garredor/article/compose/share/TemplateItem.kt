/*
 * Shows one template card: a full-width thumbnail with rounded corners and a usage-count badge
 * inside its bottom-right corner. Tapping the card opens the template detail screen and passes the
 * bean as a serializable extra. For a paid template and a non-VIP user, it first shows the buy-VIP
 * dialog. ShowTemplateItem draws the card with a default-constructed bean.
 */
package com.garredor.article.compose.share

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.os.bundleOf
import coil.compose.AsyncImage
import com.garredor.article.ActivityNavigation
import com.garredor.article.model.TemplateItemBean
import com.garredor.article.ui.theme.color_6b000000
import com.garredor.article.ui.theme.color_white
import com.garredor.article.util.CacheManager
import com.garredor.article.util.VipDialogUtil

@Composable
fun ShowTemplateItem() {
    TemplateItem(TemplateItemBean())
}

@Composable
fun TemplateItem(bean: TemplateItemBean?) {
    val context = LocalContext.current
    // The click handler is on the outer ConstraintLayout, so a tap anywhere on the card, image and
    // badge included, starts it.
    var modifier: Modifier = Modifier
        .clickable {
            // Paid templates ask non-VIP users to buy VIP; otherwise open the detail page
            if (bean != null && bean.needPay == 1 && !CacheManager.get().isVip && context is Activity) {
                VipDialogUtil.showBuyVipDialog(context) {
                    // Navigation happens only when the dialog's callback passes true; on false the
                    // tap ends here.
                    if (it) {
                        val bundle = bundleOf()
                        bundle.putSerializable("templateItemBean", bean)
                        ActivityNavigation.startTemplateDetail(context, bundle)
                    }
                }
            } else {
                val bundle = bundleOf()
                // Both branches use the same key; bean can be null in this branch, and then null
                // is stored under it.
                bundle.putSerializable("templateItemBean", bean)
                ActivityNavigation.startTemplateDetail(
                    context, bundle
                )
            }
        }
    ConstraintLayout(modifier = modifier) {
        val (image, name, box) = createRefs()
        // FillWidth with wrapContentHeight makes the image height follow the picture's aspect
        // ratio, so cards can differ in height.
        AsyncImage(
            model = bean?.thumbnail,
            contentDescription = null,
            modifier = Modifier
                .constrainAs(image) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                }
                .fillMaxWidth()
                .wrapContentHeight()
                .clip(RoundedCornerShape(6.dp)),
            contentScale = ContentScale.FillWidth
        )
        // The bottom and end links with 10dp margins keep the badge inside the image's
        // bottom-right corner.
        Box(modifier = Modifier.constrainAs(box) {
            bottom.linkTo(image.bottom, margin = 10.dp)
            end.linkTo(image.end, margin = 10.dp)
        }, contentAlignment = Alignment.TopStart) {
            // If bean or useNum is null, the string template prints "null" after the label.
            Text(
                text = "使用量${bean?.useNum}",
                modifier = Modifier
                    .background(color_6b000000, RoundedCornerShape(100.dp))
                    .padding(horizontal = 5.dp, vertical = 2.dp),
                color = color_white,
                fontSize = 10.sp
            )

        }
    }
}
