/*
 * Renders one feed entry with its text, a one- or nine-image grid and a row of collect,
 * puzzle-or-download and share actions. Tapping the entry or the middle action runs `jump`: paid
 * entries for non-VIP users first show the buy dialog, then either the puzzle detail screen opens
 * or every image is downloaded. Collect only sends a request through a per-item
 * `TemplateViewModel`; the `collectOrUseSuc` observer flips the local favourite state and counter
 * once the request succeeds. Share captures the image grid to a bitmap through the capture
 * controller, and `onResult` sends it to WeChat. Each action reports to `setPuzzleOptionMNum` with
 * a different one of its four flags set to true.
 */
package com.garredor.article.compose.puzzle

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import com.garredor.article.ActivityNavigation
import com.garredor.article.R
import com.garredor.article.base.activity.BaseComponentActivity
import com.garredor.article.common.ComposeCapture
import com.garredor.article.common.capture
import com.garredor.article.common.rememberCaptureController
import com.garredor.article.common.widget.SelectionText
import com.garredor.article.common.widget.TextDrawable
import com.garredor.article.compose.NineImageCompose
import com.garredor.article.compose.home.PictureType
import com.garredor.article.model.PuzzleItemBean
import com.garredor.article.ui.theme.color_99dddddd
import com.garredor.article.ui.theme.color_black
import com.garredor.article.ui.theme.color_ffeb2c2c
import com.garredor.article.ui.theme.color_white
import com.garredor.article.util.CacheManager
import com.garredor.article.util.VipDialogUtil
import com.garredor.article.util.showShort
import com.garredor.article.viewModel.TemplateViewModel
import com.belrelia.net.download.DownloadManager
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage

@Composable
fun PuzzleItem(imgTextItemBean: PuzzleItemBean?, modifier: Modifier) {
    // Built with `remember` rather than a provider, so every item owns its own instance for as
    // long as it stays in the composition.
    val viewModel = remember { TemplateViewModel() }
    // The cast requires the host to be a `BaseComponentActivity`, which serves as the lifecycle
    // owner for `observe` and as the context for share and dialogs.
    val context = LocalContext.current as BaseComponentActivity
    val captureController = rememberCaptureController()
    // Keyed on the item, so a recycled slot rebuilds the callback and reports the share against
    // the current id rather than the previous one.
    val onResult = remember(context, viewModel, imgTextItemBean) {
        { bitmap: Bitmap ->
            val image = UMImage(context, bitmap)
            // The captured bitmap also serves as its own thumbnail.
            image.setThumb(image)
            ShareAction(context).withMedia(image).setPlatform(SHARE_MEDIA.WEIXIN).share()
            // The fourth flag marks a share; a null bean reports id 0.
            viewModel.setPuzzleOptionMNum(imgTextItemBean?.id ?: 0, false, false, false, true)
        }
    }
    // Seeded from the bean only on first composition; after that, only the observer below changes
    // it.
    var isCollection by remember {
        mutableStateOf(imgTextItemBean?.isFavorites == 1)
    }
    var collection by remember {
        mutableIntStateOf(imgTextItemBean?.collection ?: 0)
    }

    // A successful collect request toggles the local favourite state and its counter
    viewModel.collectOrUseSuc.observe(context, remember {
        // Remembered so that each recomposition passes the same observer instance, which
        // `LiveData.observe` ignores when it is already registered for the same owner, so
        // observers don't stack.
        Observer {
            // Only a successful collect flips the state.
            if (it != true) return@Observer
            // Example: 5 collections while not collected becomes 6 and collected; the next success
            // brings it back to 5 and not collected.
            if (!isCollection) {
                collection += 1
            } else {
                collection -= 1
            }
            isCollection = !isCollection
        }
    })
    // Taken off when the item leaves the screen.
    DisposableEffect(viewModel) { onDispose { viewModel.collectOrUseSuc.removeObservers(context) } }
    // Shared by the whole-item click and the middle action so that both follow the same pay and
    // puzzle rules.
    val jump = remember(imgTextItemBean, context, viewModel) {
        {
            // Only a paid entry viewed by a non-VIP user is gated. The dialog callback's Boolean
            // decides whether to continue, and `false` does nothing.
            if (imgTextItemBean?.needPay == 1 && !CacheManager.get().isVip()) {
                VipDialogUtil.showBuyVipDialog(context) {
                    if (!it) return@showBuyVipDialog
                    if (imgTextItemBean?.isPuzzle == 1) {
                        jumpToPuzzleDetail(context, imgTextItemBean, viewModel)
                    } else {
                        downloadImage(imgTextItemBean, context, viewModel)
                    }
                }
            } else {
                if (imgTextItemBean?.isPuzzle == 1) {
                    jumpToPuzzleDetail(context, imgTextItemBean, viewModel)
                } else {
                    downloadImage(imgTextItemBean, context, viewModel)
                }
            }
        }
    }
    // The end padding comes before `clickable`, so the right 40dp lies outside the tap area, while
    // the inner 18dp horizontal padding is inside it.
    Column(
        modifier = modifier
            .padding(end = 40.dp)
            .fillMaxWidth()
            .wrapContentHeight()
            .clickable {
                jump()
            }
            .padding(horizontal = 18.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Uses the same paid-and-not-VIP condition that gates `jump`.
        SelectionText(selectable = imgTextItemBean?.needPay == 1 && !CacheManager.get().isVip()) {
            Text(
                text = "${imgTextItemBean?.content}",
                color = color_black,
                fontSize = 14.sp,
                lineHeight = 17.sp
            )
        }
        // A null bean or any other picture type shows no image, so share has nothing inside a
        // `ComposeCapture` to capture.
        when (imgTextItemBean?.pictureType) {
            PictureType.ONE_PICTURE -> {
                // Only the first thumbnail is shown; if it is missing, the whole capture block is
                // skipped.
                imgTextItemBean.imageList?.getOrNull(0)?.thumbnail?.let { url ->
                    ComposeCapture(
                        captureController = captureController,
                        modifier = Modifier.padding(top = 9.dp, bottom = 4.dp),
                        onCaptured = onResult
                    ) {
                        // The image click ignores its arguments and repeats the `jump` logic
                        // inline rather than calling `jump`.
                        NineImageCompose(url, imgTextItemBean?.needPay == 1, onClick = { imagePaths, _ ->
                            if (imgTextItemBean?.needPay == 1 && !CacheManager.get().isVip()) {
                                VipDialogUtil.showBuyVipDialog(context) {
                                    if (!it) return@showBuyVipDialog
                                    if (imgTextItemBean?.isPuzzle == 1) {
                                        jumpToPuzzleDetail(context, imgTextItemBean, viewModel)
                                    } else {
                                        downloadImage(imgTextItemBean, context, viewModel)
                                    }
                                }
                            } else {
                                if (imgTextItemBean?.isPuzzle == 1) {
                                    jumpToPuzzleDetail(context, imgTextItemBean, viewModel)
                                } else {
                                    downloadImage(imgTextItemBean, context, viewModel)
                                }
                            }
                        })
                    }
                }
            }

            // Thumbnails that are null are skipped, and the rest are joined with commas. For
            // example, three images with one null thumbnail give "a,c".
            PictureType.NINE_PICTURE -> {
                val urls = arrayListOf<String>().also { list ->
                    imgTextItemBean.imageList?.forEach { bean ->
                        bean.thumbnail?.let { url -> list.add(url) }
                    }
                }
                ComposeCapture(
                    captureController = captureController,
                    modifier = Modifier.padding(top = 9.dp, bottom = 4.dp),
                    onCaptured = onResult
                ) {
                    NineImageCompose(urls.joinToString(","), imgTextItemBean?.needPay == 1, onClick = { imagePaths, _ ->
                        if (imgTextItemBean?.needPay == 1 && !CacheManager.get().isVip()) {
                            VipDialogUtil.showBuyVipDialog(context) {
                                if (!it) return@showBuyVipDialog
                                if (imgTextItemBean?.isPuzzle == 1) {
                                    jumpToPuzzleDetail(context, imgTextItemBean, viewModel)
                                } else {
                                    downloadImage(imgTextItemBean, context, viewModel)
                                }
                            }
                        } else {
                            if (imgTextItemBean?.isPuzzle == 1) {
                                jumpToPuzzleDetail(context, imgTextItemBean, viewModel)
                            } else {
                                downloadImage(imgTextItemBean, context, viewModel)
                            }
                        }
                    })
                }
            }
        }
        Row(
            modifier = Modifier.padding(horizontal = 5.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {
            // The icon and text colour follow `isCollection`; they change only after the observer
            // sees a successful response, not on tap.
            TextDrawable(
                iconRes = if (isCollection) R.drawable.ic_collected else R.drawable.ic_not_collect,
                modifier = Modifier
                    .width(24.dp)
                    .height(24.dp)
                    .clickable {
                        // The second flag marks a collect request; the toggle direction is not
                        // passed, and the observer decides it from the local state.
                        viewModel.setPuzzleOptionMNum(imgTextItemBean?.id ?: 0, false, true, false, false)
                    },
                text = collection.toString(),
                textStyle = TextStyle(
                    color = if (isCollection) color_ffeb2c2c else color_black,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Medium
                ),
                maxLines = 1
            )
            Spacer(modifier = Modifier.weight(1f))
            // The icon and label follow `isPuzzle`, matching the branch that `jump` will take.
            TextDrawable(
                iconRes = if(imgTextItemBean?.isPuzzle == 1) R.drawable.ic_list_puzzle else R.drawable.ic_list_down_count,
                modifier = Modifier
                    .width(24.dp)
                    .height(24.dp)
                    .clickable { jump() },
                text = if(imgTextItemBean?.isPuzzle == 1) "拼图" else "下载",
                textStyle = TextStyle(
                    color = color_black,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Medium
                ),
                maxLines = 1
            )
            Spacer(modifier = Modifier.weight(1f))
            TextDrawable(
                iconRes = R.drawable.ic_list_share_count,
                modifier = Modifier
                    .width(24.dp)
                    .height(24.dp)
                    .clickable {
                        // Captures whichever grid was wrapped in `ComposeCapture` above; the
                        // resulting bitmap reaches `onResult` through `onCaptured`.
                        captureController.capture()
                    },
                text = "分享",
                textStyle = TextStyle(
                    color = color_black,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Medium
                ),
                maxLines = 1
            )
        }
    }
    // The divider and the gap below it are emitted as siblings of the `Column`, so the caller's
    // layout positions them.
    Box(
        modifier = Modifier
            .padding(top = 6.dp)
            .background(color_99dddddd)
            .fillMaxWidth()
            .height(1.dp)
    )
    Spacer(modifier = Modifier
        .fillMaxWidth()
        .height(28.dp))
}

/**
 * Queues one download per image and reports the third flag. A null bean or image list skips the
 * downloads but still shows the toast and reports id 0.
 */
private fun downloadImage(
    imgTextItemBean: PuzzleItemBean?,
    context: Context,
    viewModel: TemplateViewModel
) {
    // A null `httpsUrl` is passed as an empty string instead of being skipped.
    imgTextItemBean?.imageList?.forEach { bean ->
        DownloadManager.getInstance(context).download(bean.httpsUrl ?: "")
    }
    // The toast appears as soon as the downloads are queued; it does not wait for them to finish.
    showShort("已下载至相册", true)
    viewModel.setPuzzleOptionMNum(imgTextItemBean?.id ?: 0, false, false, true, false)
}

private fun jumpToPuzzleDetail(
    context: Context,
    imgTextItemBean: PuzzleItemBean?,
    viewModel: TemplateViewModel
) {
    // `putSerializable` only accepts `PuzzleItemBean` because it is `Serializable`; the detail
    // screen receives the whole bean under "homeItemBean".
    ActivityNavigation.startPuzzleDetail(context, bundleOf().apply {
        putSerializable("homeItemBean", imgTextItemBean)
    })
    // The first flag marks opening the puzzle detail screen; it is reported after navigation
    // starts.
    viewModel.setPuzzleOptionMNum(imgTextItemBean?.id ?: 0, true, false, false, false)
}

@Preview(showBackground = true, backgroundColor = 0xffffff)
@Composable
fun ShowPuzzleItem() {
    // With a null bean, only the text and action row render, and every action reports id 0.
    PuzzleItem(imgTextItemBean = null, Modifier.background(color_white))
}
