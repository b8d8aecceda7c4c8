/*
 * Shows an about screen inside BaseScreen: the launcher icon, a version and channel line, one row
 * for each contact way that AboutUsViewModel loads, and a feedback row. The view model is created
 * once and asked for contact ways in a LaunchedEffect. The list comes back as LiveData observed as
 * state, so the rows appear only after a value is posted. Tapping a contact row passes its
 * ContactWay to jumpToContactUs, which picks an action by id: a view intent built from dictValue,
 * a download followed by launching another package, or a toast for unknown ids.
 */
package com.garredor.article.compose.mine

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garredor.article.ActivityNavigation
import com.garredor.article.R
import com.garredor.article.common.BaseScreen
import com.garredor.article.model.ContactWay
import com.garredor.article.ui.theme.color_ff001833
import com.garredor.article.ui.theme.color_ff898989
import com.garredor.article.ui.theme.color_white
import com.garredor.article.util.channel
import com.garredor.article.util.showShort
import com.garredor.article.viewModel.AboutUsViewModel
import com.belrelia.net.download.DownloadManager

@Composable
fun AboutUsCompose(onFinish: () -> Unit) {
    // remember keeps one view model across recompositions. A new instance each time would also
    // change the LaunchedEffect key below and fetch again.
    val model = remember { AboutUsViewModel() }
    // Keyed on the remembered model, so getContactWay runs once when the screen enters
    // composition, not on every recomposition.
    LaunchedEffect(model) { model.getContactWay() }
    // This stays null until the view model posts a value, so no contact rows are drawn before
    // then.
    val contactWayList by model.contactWayList.observeAsState()

    /**
     * 上下文context
     */
    val context = LocalContext.current

    BaseScreen(
        content = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color_white)
                    .padding(top = 30.dp)
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Bottom,
            ) {
                Image(
                    painter = painterResource(R.mipmap.ic_launcher),
                    contentDescription = null,
                    modifier = Modifier
                        .height(150.dp)
                        .width(150.dp),
                    contentScale = ContentScale.FillWidth
                )

                // Reads the app's own package info during composition; Kotlin's string template
                // prints a null versionName as "null".
                var version = context.packageManager.getPackageInfo(context.packageName, 0).versionName
                Text(
                    modifier = Modifier.padding(top=10.dp),
                    text = "V$version-${channel} © app.example",
                    color = color_ff898989,
                    fontSize = 13.sp
                )
                // Draws one row per entry in list order; both a null list and an empty list give
                // no rows. Each row sends its own ContactWay to jumpToContactUs.
                contactWayList?.forEach { contactWay ->
                    ContactWayCompose(contactWay, R.drawable.ic_arrow_right) {
                        jumpToContactUs(context, it)
                    }
                }
                // The modifier makes the whole row clickable, not just its text, and taps open the
                // feedback screen.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(start = 15.dp, top = 12.dp, end = 18.dp)
                        .clickable {
                            ActivityNavigation.startFeedback()
                        },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // weight(1f) makes the label take the spare width, which pushes the arrow icon
                    // to the end of the row.
                    Text(
                        text = "意见反馈",
                        modifier = Modifier
                            .padding(start = 3.dp, top = 11.dp, bottom = 13.dp)
                            .weight(1f),
                        color = color_ff001833,
                        fontWeight = FontWeight.Normal,
                        fontSize = 14.sp,
                    )
                    Image(
                        painter = painterResource(R.drawable.ic_arrow_right),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                    )
                }
                Spacer(modifier = Modifier.weight(1f))
            }
        },
        title = "关于我们",
        onBackClick = {
            onFinish()
        },
    )
}

/**
 * @description 跳转到联系方式链接
 */
fun jumpToContactUs(context: Context, contactWay: ContactWay) {
    // Each known id has its own try/catch, so a failed startActivity, for example when no app
    // handles the URI, is caught here instead of crashing the screen.
    when (contactWay.id) {
        205 -> {
            try {
                // dictValue is put into the path by a string template, so a null value becomes the
                // text "null" in the URI.
                val uri = Uri.parse("snssdk1128://user/profile/${contactWay.dictValue}")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.flags = Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                showShort("您的手机没有安装抖音APP哦")
            }
        }
        206 -> {
            try {
                val uri = Uri.parse("kwai://profile/${contactWay.dictValue}")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.flags = Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                showShort("您的手机没有安装快手APP哦")
            }
        }
        207 -> {
            try {
                // A null dictValue is passed as an empty string. Once the download is done, the
                // lambda launches the package com.tencent.mm; it runs after this try has returned,
                // so it tells of a missing WeChat itself.
                DownloadManager.getInstance(context).download(contactWay.dictValue?:"") {
                    // getLaunchIntentForPackage returns null when that package has no launchable
                    // entry, and that null case leads to the toast.
                    val weChat = context.packageManager.getLaunchIntentForPackage("com.tencent.mm")
                    if (weChat != null) context.startActivity(weChat) else showShort("未安装微信APP")
                }
                // This toast is shown as soon as download() returns, without waiting for its
                // callback to run.
                showShort("二维码已保存至相册")
            } catch (e: Exception) {
                e.printStackTrace()
                showShort("未安装微信APP")
            }
        }
        221 -> {
            try {
                // Here dictValue is the whole URI rather than a path segment. A failure in this
                // branch is only logged, with no toast.
                val uri = Uri.parse(contactWay.dictValue)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.flags = Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        else -> {
            // Covers every id not listed above.
            showShort("请使用其他联系方式")
        }
    }
}

@Preview
@Composable
fun ShowAboutUsCompose() {
    // Passes an empty onFinish, so the back button does nothing in the preview.
    AboutUsCompose {

    }
}
