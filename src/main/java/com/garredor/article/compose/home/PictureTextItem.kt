/*
 * Renders one feed entry: its text, an image block and a row of collect, download-or-puzzle and
 * share buttons. Taps on paid entries go through a VIP check that may show a purchase dialog
 * first. After that the tap opens the image preview, starts downloads or opens the puzzle detail
 * screen. Opening detail, downloading, requesting a collect and sharing each call
 * TemplateViewModel.setPicTextOptionMNum with one of its four boolean flags set to true, a
 * different position per action. The collect result comes back through collectOrUseSuc and drives
 * the local like state. Sharing captures the image area as a bitmap and sends it to WeChat.
 */
package com.garredor.article.compose.home

import android.annotation.SuppressLint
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
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import com.garredor.article.model.ImgTextItemBean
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

import java.util.ArrayList

@SuppressLint("UseKtx")
@Composable
fun PictureTextItem(imgTextItemBean: ImgTextItemBean?, modifier: Modifier) {
    // Each item remembers its own view model instead of taking one from the activity, so
    // collectOrUseSuc emissions belong to this item only.
    val viewModel: TemplateViewModel = remember { TemplateViewModel() }
    // The host must be a BaseComponentActivity. The cast throws otherwise, and the activity serves
    // as both the lifecycle owner for observing and the context for navigation and sharing.
    val context = LocalContext.current as BaseComponentActivity
    val captureController = rememberCaptureController()
    // Runs when the capture started by the share button finishes. The bitmap is wrapped as a Umeng
    // image that is also its own thumbnail and shared to WeChat. Only the fifth argument of the
    // share record is true.
    val onCaptured = { bitmap: Bitmap ->
        val umImage = UMImage(context, bitmap)
        umImage.setThumb(umImage)
        ShareAction(context).withMedia(umImage).setPlatform(SHARE_MEDIA.WEIXIN).share()
        viewModel.setPicTextOptionMNum(imgTextItemBean?.id ?: 0, false, false, false, true)
    }
    // Both states are seeded from the bean once. Because remember has no key, they keep their
    // values across recompositions even if a different bean is passed later.
    val isLike = remember { mutableStateOf<Boolean>(imgTextItemBean?.isFavorites == 1) }
    val collectCount = remember { mutableIntStateOf(imgTextItemBean?.collection ?: 0) }
    // Each emission is taken as a successful toggle. The count moves toward the new state before
    // the flag flips. For example, 5 and not liked becomes 6 and liked, and a second emission
    // returns it to 5. The one remembered observer is registered once and taken off when the item
    // leaves the screen.
    viewModel.collectOrUseSuc.observe(context, remember { Observer {
        if (!isLike.value) {
            collectCount.intValue++
        } else collectCount.intValue--
        isLike.value = !isLike.value
    } })
    // Keyed on the remembered view model, so it runs once per item. removeObservers(context) drops
    // every activity-owned observer of this LiveData, which here means only this item's observer.
    DisposableEffect(viewModel) { onDispose { viewModel.collectOrUseSuc.removeObservers(context) } }
    Column(
             modifier = modifier
                .padding(end = 40.dp)
                .fillMaxWidth()
                .wrapContentHeight()
               .clickable {
               // Puzzle entries open the detail screen on any tap of the body, without the VIP
               // check.
               if (imgTextItemBean?.isPuzzle == 1) {
                   val urlList = ArrayList<String>()
                   imgTextItemBean.imageList?.forEach {
                       it.thumbnail?.let { thumbnail -> urlList.add(thumbnail) }
                   }
                   jumpToDetail(imgTextItemBean, context, viewModel)
               } else {
                   // For non-puzzle paid entries, non-VIP users get the purchase dialog and go to
                   // detail only on success.
                   if (imgTextItemBean?.needPay == 1) {
                       if (!CacheManager.get().isVip) {
                           VipDialogUtil.showBuyVipDialog(
                               context = context,
                               onSuccessListener = {
                                   jumpToDetail(imgTextItemBean, context, viewModel)
                               },
                           )
                       }
                   }
               }
        }
                .padding(horizontal = 18.dp),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {

        // Selectable only for paid content when the user is not VIP.
        SelectionText(
            selectable = imgTextItemBean?.needPay == 1 && !CacheManager.get().isVip
        ) {
            Text(
                text = imgTextItemBean?.content.toString(),
                fontSize = 14.sp,
                lineHeight = 17.sp,
                color = color_black
            )
        }
        // Any other pictureType, including a null bean, shows no image block and leaves the
        // capture controller without a captured area.
        when (imgTextItemBean?.pictureType) {
            PictureType.ONE_PICTURE -> {
                // Only the first image's thumbnail is shown. The block is skipped when the list,
                // the item or its thumbnail is null.
                imgTextItemBean.imageList?.get(0)?.thumbnail?.let {
                    ComposeCapture(
                        captureController = captureController,
                        modifier = Modifier.fillMaxWidth().padding(top = 9.dp, bottom = 4.dp),
                        onCaptured = onCaptured
                    ) {
                        // Image taps on non-puzzle entries call downloadSingleImg with the tapped
                        // list and position. A non-empty list opens the preview there instead of
                        // downloading. Puzzle entries open detail instead, and paid entries for
                        // non-VIP users pass through the purchase dialog first.
                        NineImageCompose(url = it,
                            needPay = (imgTextItemBean.needPay == 1),
                            onClick = { imageList, position ->
                                if (imgTextItemBean.needPay == 1 && !CacheManager.get().isVip) {
                                    VipDialogUtil.showBuyVipDialog(
                                        context = context, onSuccessListener = {
                                            if (imgTextItemBean.isPuzzle != 1) {
                                                downloadSingleImg(
                                                    imgTextItemBean, context, viewModel,
                                                    imageList, position
                                                )
                                            } else {
                                                jumpToDetail(imgTextItemBean, context, viewModel)
                                            }
                                        }
                                    )
                                } else {
                                    if (imgTextItemBean.isPuzzle != 1) {
                                        downloadSingleImg(
                                            imgTextItemBean, context, viewModel, imageList, position
                                        )
                                    } else {
                                        jumpToDetail(imgTextItemBean, context, viewModel)
                                    }
                                }
                            },
                        )
                    }
                }
            }

            PictureType.NINE_PICTURE -> {
                // Null thumbnails are dropped before joining. For example, thumbnails a, null and
                // c become "a,c", so indices in the joined string can differ from indices in
                // imageList.
                val urlList = ArrayList<String>()
                imgTextItemBean.imageList?.forEach {
                    it.thumbnail?.let { thumbnail -> urlList.add(thumbnail) }
                }
                ComposeCapture(
                    captureController = captureController,
                    modifier = Modifier.fillMaxWidth().padding(top = 9.dp, bottom = 4.dp),
                    onCaptured = onCaptured
                ) {
                    // Same tap routing as the single-picture branch, with the comma-joined
                    // thumbnails as the url.
                    NineImageCompose(url = urlList.joinToString(","),
                        needPay = (imgTextItemBean.needPay == 1),
                        onClick = { imageList, position ->
                            if (imgTextItemBean.needPay == 1 && !CacheManager.get().isVip) {
                                VipDialogUtil.showBuyVipDialog(
                                    context = context,
                                    onSuccessListener = {
                                        if (imgTextItemBean.isPuzzle != 1) {
                                            downloadSingleImg(
                                                imgTextItemBean, context, viewModel,
                                                imageList, position
                                            )
                                        } else {
                                            jumpToDetail(imgTextItemBean, context, viewModel)
                                        }
                                    }
                                )
                            } else {
                                if (imgTextItemBean.isPuzzle != 1) {
                                    downloadSingleImg(
                                        imgTextItemBean, context, viewModel, imageList, position
                                    )
                                } else {
                                    jumpToDetail(imgTextItemBean, context, viewModel)
                                }
                            }
                        }
                    )
                }
            }
        }
        Row(
            modifier = Modifier.padding(horizontal = 5.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // A click only sends the collect request, with the second flag true. The icon, colour
            // and count change later, when collectOrUseSuc emits.
            TextDrawable(
                iconRes = if (isLike.value) R.drawable.ic_collected else R.drawable.ic_not_collect,
                modifier = Modifier
                    .width(24.dp)
                    .height(24.dp)
                    .clickable {
                        viewModel.setPicTextOptionMNum(
                            imgTextItemBean?.id ?: 0, false, true, false, false
                        )
                    },
                text = collectCount.intValue.toString(),
                textStyle = TextStyle(
                    color = if (isLike.value) color_ffeb2c2c else color_black,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Medium
                ),
                maxLines = 1
            )
            Spacer(modifier = Modifier.weight(1f))
            // For puzzle entries this button opens detail; for all others it downloads every
            // image.
            TextDrawable(
                iconRes = if (imgTextItemBean?.isPuzzle == 1) R.drawable.ic_list_puzzle
                else R.drawable.ic_list_down_count,
                modifier = Modifier
                    .width(24.dp)
                    .height(24.dp)
                    .clickable {
                        // Paid content for non-VIP users needs a successful purchase before either
                        // action.
                        if (imgTextItemBean?.needPay == 1 && !CacheManager.get().isVip) {
                            VipDialogUtil.showBuyVipDialog(
                                context = context, onSuccessListener = {
                                    if (imgTextItemBean.isPuzzle != 1) {
                                        // No list is passed, so the defaults send
                                        // downloadSingleImg down its download path rather than the
                                        // preview.
                                        downloadSingleImg(imgTextItemBean, context, viewModel)
                                    } else {
                                        jumpToDetail(imgTextItemBean, context, viewModel)
                                    }
                                }
                            )
                        } else {
                            if (imgTextItemBean?.isPuzzle == 1) {
                                jumpToDetail(imgTextItemBean, context, viewModel)
                            } else {
                                downloadSingleImg(imgTextItemBean, context, viewModel)
                            }
                        }
                    },
                text = if (imgTextItemBean?.isPuzzle == 1) "拼图" else "下载",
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
                        // Starts the capture of the ComposeCapture area. The bitmap arrives in
                        // onCaptured.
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
    // The divider and bottom spacer are emitted after the Column, not inside it. They ignore its
    // padding and are placed by the caller's layout.
    Box(
        modifier = Modifier
            .padding(top = 6.dp)
            .background(color_99dddddd)
            .fillMaxWidth()
            .height(1.dp)
    )
    Spacer(
        modifier = Modifier
            .height(28.dp)
            .fillMaxWidth()
    )

}

/**
 * The list is copied into an ArrayList because putStringArrayList accepts only that type. The
 * preview screen reads the keys "imagePaths" and "position".
 */
private fun jumpToImagePreview(context: Context, imageList: List<String>, position: Int) {
    val bundle = bundleOf()
    bundle.putStringArrayList("imagePaths", ArrayList(imageList))
    bundle.putInt("position", position)
    ActivityNavigation.startImagePreview(context, bundle)
}


/**
 * Works in two modes. A non-empty imageList opens the preview at position and returns early, with
 * no toast and no record. Otherwise it queues a download of every image's httpsUrl.
 */
internal fun downloadSingleImg(
    imgTextItemBean: ImgTextItemBean?,
    context: Context,
    viewModel: TemplateViewModel,
    imageList: List<String> = arrayListOf(),
    position: Int = 0
) {
    if (imageList.isNotEmpty()) {
        jumpToImagePreview(context, imageList, position)
        return
    }else if (imgTextItemBean != null) {
        imgTextItemBean.imageList?.forEach {
            // A null httpsUrl is passed as an empty string.
            DownloadManager.getInstance(context).download(it.httpsUrl ?: "")
        }
    }
    // This step is reached after queuing downloads and also when the bean is null. In that case
    // the toast still shows and the record is sent with id 0.
    showShort("已下载至相册", true)
    viewModel.setPicTextOptionMNum(imgTextItemBean?.id ?: 0, false, false, true, false)
}

/**
 * The whole bean travels to the puzzle detail screen as a Serializable under "homeItemBean". The
 * visit is recorded with only the first flag true, and a null id is recorded as 0.
 */
internal fun jumpToDetail(
    imgTextItemBean: ImgTextItemBean,
    context: Context,
    viewModel: TemplateViewModel
) {
    val bundle = bundleOf()
    bundle.putSerializable("homeItemBean", imgTextItemBean)
    ActivityNavigation.startPuzzleDetail(context, bundle)
    viewModel.setPicTextOptionMNum(imgTextItemBean.id ?: 0, true, false, false, false)
}

/**
 * With a null bean the preview shows the text "null", no images, a count of 0 and the
 * not-collected icon.
 */
@Composable

@Preview
fun ShowPictureTextItem() {
    PictureTextItem(
        imgTextItemBean = null,
        modifier = Modifier.background(color = color_white)
    )
}
