/*
 * Shows the detail screen for one template: its thumbnail, a hint line and a gradient action
 * button, or an error message when the template has neither a template path nor a thumbnail. The
 * button's behaviour depends on templatePath. Without one, the screen saves imagePath through
 * DownloadManager. With one, it requests image-read permission, opens a single-image Matisse
 * picker and passes the picked image and the template in a bundle to the edit screen. Each tap
 * first reports the template id to TemplateViewModel.
 */
package com.garredor.article.compose.share

import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.blankj.utilcode.util.ActivityUtils
import com.garredor.article.ActivityNavigation
import com.garredor.article.common.BaseScreen
import com.garredor.article.common.CoilImageEngine
import com.garredor.article.dialog.PermissionDialog
import com.garredor.article.model.TemplateItemBean
import com.garredor.article.ui.theme.color_ff3a3a3c
import com.garredor.article.ui.theme.color_ffc58bf2
import com.garredor.article.ui.theme.color_ffcc8fec
import com.garredor.article.ui.theme.color_ffd796e2
import com.garredor.article.ui.theme.color_ffdd99dd
import com.garredor.article.ui.theme.color_ffeea4ce
import com.garredor.article.ui.theme.color_transparent
import com.garredor.article.ui.theme.color_white
import com.garredor.article.util.showShort
import com.garredor.article.viewModel.TemplateViewModel
import com.google.accompanist.insets.navigationBarsHeight
import com.belrelia.net.download.DownloadManager
import github.leavesczy.matisse.DefaultMediaFilter
import github.leavesczy.matisse.Matisse
import github.leavesczy.matisse.MatisseContract
import github.leavesczy.matisse.MimeType
import github.leavesczy.matisse.NothingCaptureStrategy

/**
 * A null templateItemBean makes both safe-call checks return null. isNullOrEmpty then returns
 * true, so a null bean always gets the error screen.
 */
@Composable
fun TemplateDetailCompose(templateItemBean: TemplateItemBean?, onFinish: () -> Unit) {
    // Captured during composition because the launcher callback and PermissionDialog run later,
    // outside composition, where LocalContext cannot be read.
    val context = LocalContext.current
    val templateViewModel: TemplateViewModel = viewModel()
    // The launcher must be registered here in composition, not inside the click lambda. The click
    // handler only calls launch on it.
    val mediaPickerLauncher =
        rememberLauncherForActivityResult(contract = MatisseContract()) { result ->
            if (!result.isNullOrEmpty()) {
                // The picker is configured with maxSelectable = 1, so only result[0] is forwarded.
                // The edit screen has to read these exact bundle keys.
                val bundle = bundleOf()
                bundle.putSerializable("templateItemBean", templateItemBean)
                bundle.putParcelable("localImage", result[0])
                ActivityNavigation.startTemplateEdit(context,bundle)
            }
        }
    // The back action is forwarded to onFinish unchanged.
    BaseScreen(content = {
        if (templateItemBean?.templatePath.isNullOrEmpty() &&
            templateItemBean?.thumbnail.isNullOrEmpty()
        ) {
            // Reached only when both templatePath and thumbnail are null or empty. The text asks
            // the user to contact support about an image error.
            Column(
                modifier = Modifier
                    .background(color_white)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = "图片错误，请联系客服",
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                )
            }
        } else {
            // The vertical scroll keeps the button reachable when a tall thumbnail fills the
            // screen.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color_white)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // ContentScale.Fit scales the image to the padded width while keeping its
                // proportions.
                AsyncImage(
                    model = templateItemBean?.thumbnail,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(horizontal = 18.dp)
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    contentScale = ContentScale.Fit
                )
                // The hint that images can be swapped and text edited appears only when the
                // template is editable. That is the same condition that makes the button open the
                // picker.
                if (!templateItemBean?.templatePath.isNullOrEmpty())
                    Text(
                        text = "可换图自制照片，文字可编辑",
                        modifier = Modifier.padding(horizontal = 18.dp),
                        color = color_ff3a3a3c,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )

                // aspectRatio derives the button height from its width. For example, a 400dp
                // screen minus 44dp of padding gives 356dp width, and 356 / 7.33 ≈ 48.6dp height.
                Row(
                    modifier = Modifier
                        .padding(start = 22.dp, top = 52.dp, end = 22.dp)
                        .fillMaxWidth()
                        .aspectRatio(7.33f)
                        .background(
                            Brush.horizontalGradient(
                                colors = listOf(
                                    color_ffeea4ce,
                                    color_ffdd99dd,
                                    color_ffd796e2,
                                    color_ffcc8fec,
                                    color_ffc58bf2
                                )
                            ), RoundedCornerShape(16.dp)
                        )
                        .clickable {
                            // Runs on every tap, before either branch. A missing bean or id falls
                            // back to 0.
                            templateViewModel.setFavoriteOrUse(
                                templateItemBean?.id ?: 0,
                                false,
                                true
                            )
                            // No templatePath means download mode. The template cannot be edited,
                            // so the stored image is saved instead.
                            if (templateItemBean?.templatePath.isNullOrEmpty()) {
                                // With no image path either, the tap does nothing beyond the view
                                // model call above.
                                if (templateItemBean?.imagePath.isNullOrEmpty())
                                    return@clickable
                                // Uses the current top activity from ActivityUtils, not the
                                // composable's context. The !! holds because the previous check
                                // returned on null or empty.
                                DownloadManager.getInstance(ActivityUtils.getTopActivity())
                                    .download(templateItemBean?.imagePath!!) {
                                        // The callback shows a toast saying the image was saved to
                                        // the album.
                                        showShort("已保存至相册")
                                    }
                                return@clickable
                            }
                            // The picker is limited to one image, filtered to image MIME types and
                            // given no camera capture option.
                            val matisse = Matisse(
                                maxSelectable = 1,
                                mediaFilter = DefaultMediaFilter(MimeType.ofImage()),
                                imageEngine = CoilImageEngine(),
                                captureStrategy = NothingCaptureStrategy
                            )
                            // From API 33 (TIRAMISU) image reads need READ_MEDIA_IMAGES. Older
                            // versions use READ_EXTERNAL_STORAGE.
                            val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                android.Manifest.permission.READ_MEDIA_IMAGES
                            } else {
                                android.Manifest.permission.READ_EXTERNAL_STORAGE
                            }
                            // The picker is launched only from this dialog's callback, so the
                            // permission request comes first. The strings give the dialog's title
                            // and the reason shown for the permission.
                            PermissionDialog(
                                context, mutableListOf(permission),
                                "读取外部存储", "该权限将用于缓存数据、下载图片、分享图片、替换图片查看效果等场景"
                            ) {
                                mediaPickerLauncher.launch(matisse)
                            }.showPopupWindow()
                        }, verticalAlignment =Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center) {

                        // The label follows the same templatePath test as the click handler:
                        // "download now" without a path, "go now" with one.
                        Text(
                            if (templateItemBean?.templatePath.isNullOrEmpty()) AnnotatedString(
                                "立即下载"
                            ) else AnnotatedString("立即前往"),
                            color = color_white,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.Center,
                        )

                }
                // Its height equals the navigation bar height, so the button is not hidden under
                // the system navigation bar when scrolled to the end.
                Spacer(
                    Modifier
                        .background(color_transparent)
                        .navigationBarsHeight()
                        .fillMaxWidth())
            }
        }
    }, onBackClick = {
        onFinish()
    })
}

/**
 * Renders the screen with a freshly constructed bean and a no-op finish. Which branch appears
 * depends on that bean's default field values.
 */
@Composable
fun ShowTemplateDetailCompose() {
    TemplateDetailCompose(
        TemplateItemBean(),
        onFinish = {},
    )
}
