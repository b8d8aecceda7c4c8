/*
 * Renders one article row: top spacing, a row with the article text and a copy icon, then bottom
 * spacing and a thin divider. Tapping the icon copies the bean's content to the clipboard. If the
 * bean needs payment, CacheManager reports no VIP and the context is an Activity, a purchase
 * dialog appears first, and the text is copied only if its callback reports VIP. A null bean shows
 * and copies an empty string.
 */
package com.garredor.article.compose.home

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.blankj.utilcode.util.ClipboardUtils
import com.garredor.article.R
import com.garredor.article.common.widget.TextDrawable
import com.garredor.article.model.ArticleItemBean
import com.garredor.article.ui.theme.color_ff333333
import com.garredor.article.ui.theme.color_ffdddddd
import com.garredor.article.util.CacheManager
import com.garredor.article.util.VipDialogUtil
import com.garredor.article.util.showShort

@Composable
fun ArticleItem(bean: ArticleItemBean?) {

    // Read during composition so the click lambda can check whether it has an Activity to host the
    // purchase dialog.
    val context = LocalContext.current

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Spacer(modifier = Modifier.height(16.dp))

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // The text gets weight(1f), so it takes whatever width the fixed-size copy icon leaves
            // in the row.
            TextDrawable(
                0,
                Modifier.padding(end = 10.dp),
                Modifier
                    .weight(1f)
                    .height(IntrinsicSize.Min)
                    .padding(start = 12.dp),
                bean?.content ?: "",
                TextStyle(
                    color = color_ff333333,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal
                ),
                0,
            )

            // Padding comes after clickable, so the tap area covers the full 50dp width while the
            // icon draws in the 24dp that the 26dp end padding leaves.
            val imageModifier = Modifier.width(50.dp).height(24.dp)
                .clickable {
                    // 如需vip，弹出需要的弹窗
                    val needPay = bean?.needPay == 1
                    // Only needPay equal to 1 takes this path; any other value, a null bean, or a
                    // non-Activity context falls through to the direct copy below.
                    if (needPay && !CacheManager.get().isVip() && context is Activity) {
                        // The callback copies the text when it gets true and shows a failure toast
                        // when it gets false.
                        VipDialogUtil.showBuyVipDialog(context as Activity) { isVipFlag ->
                            if (isVipFlag) {
                                val text = bean?.content ?: ""
                                ClipboardUtils.copyText(text)
                                "已复制到剪切板".showShort(true)
                            } else {
                                "任务失败，请稍候重试".showShort()
                            }
                        }
                        // Leaving here keeps the copy below from running before the dialog's
                        // result arrives.
                        return@clickable
                    }

                    val text = bean?.content ?: ""
                    ClipboardUtils.copyText(text)
                    "已复制到剪切板".showShort()
                }
                .padding(end = 26.dp)
            Image(
                modifier = imageModifier,
                painter = painterResource(id = R.drawable.ic_copy), contentDescription = null
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        // A full-width 0.5dp bar separates this row from the next one.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(color_ffdddddd)
                .height(0.5.dp)
        )

    }

}

@Preview(showBackground = true)
@Composable
fun ShowArticleItem() {
    ArticleItem(bean = ArticleItemBean(content = "凡是过去，皆为序章"))
}
