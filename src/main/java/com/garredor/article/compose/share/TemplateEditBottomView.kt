/*
 * Draws the bottom editing panel for a template image and passes each action back to the caller.
 * Picking a new image goes through a permission dialog and a media picker. Crop and rotate send
 * the current image to CropImageMiddleActivity with flags and read a "result" Uri back. Both paths
 * update selectedUri and call selectedImgListener. Flip toggles a horizontal scale kept in state
 * and reports it through scaleListener, while close and confirm only invoke the caller's
 * callbacks. Each child is positioned by a ConstraintSet matched through layoutId strings, so
 * every id used here must match a reference created in decoupledConstraints.
 */
package com.garredor.article.compose.share

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import com.garredor.article.CropImageMiddleActivity
import com.garredor.article.R
import com.garredor.article.common.CoilImageEngine
import com.garredor.article.dialog.PermissionDialog
import com.garredor.article.ui.theme.color_ff3a3a3c
import com.garredor.article.ui.theme.color_white
import github.leavesczy.matisse.DefaultMediaFilter
import github.leavesczy.matisse.Matisse
import github.leavesczy.matisse.MatisseContract
import github.leavesczy.matisse.MediaResource
import github.leavesczy.matisse.MimeType
import github.leavesczy.matisse.NothingCaptureStrategy

/**
 * Desc: 模版编辑界面
 */

@Composable
fun TemplateEditBottomView(
    resource: MediaResource?,
    selectedImgListener: ((uri: Uri) -> Unit),
    scaleListener: ((scaleX: Float, scaleY: Float) -> Unit),
    onCancelListener: () -> Unit, onSureListener: () -> Unit
) {
    val context = LocalContext.current
    // Seeded from the passed resource's uri and remembered without a key, so a different resource
    // passed after the first composition does not reset it; it is null when resource is null.
    var selectedUri by remember { mutableStateOf(resource?.uri) }
    // Both scales start at 1, meaning no flip.
    var scaleX by remember { mutableFloatStateOf(1F) }
    var scaleY by remember { mutableFloatStateOf(1F) }
    // The intent is rebuilt on every recomposition, so once selectedUri changes and triggers
    // recomposition, the next crop or rotate carries the new image.
    val intent = Intent(context, CropImageMiddleActivity::class.java)
    intent.putExtra("selectedImage", selectedUri)
    val launcher =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) {
            // A cancelled activity or a result without the "result" extra yields null, and then
            // both the state and the listener are left untouched.
            val uri = it.data?.getParcelableExtra<Uri>("result")
            if (uri != null) {
                selectedUri = uri
                selectedImgListener(uri)
            }
        }

    val mediaPickerLauncher = rememberLauncherForActivityResult(
        contract = MatisseContract(),
    ) { resultList: List<MediaResource>? ->
        //用户选择的资源列表
        if (resultList?.isNotEmpty() == true) {
            // Only the first returned resource is used; a null or empty list changes nothing.
            val uri = resultList[0].uri
            selectedUri = uri
            selectedImgListener(uri)
        }
    }

    //底部
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        constraintSet = decoupledConstraints()
    ) {
        // White 180dp panel that acts as the anchor for every other child, which is placed against
        // its top or bottom edge.
        Spacer(
            modifier = Modifier
                .background(color_white)
                .fillMaxWidth()
                .height(180.dp)
                .layoutId("viewEdit")
        )

        TopImageText(
            id = R.drawable.ic_change_image,
            desc = "更换图片",
            TextStyle(),
            5.dp,
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight()
                .layoutId("tvChangeImage")
                .clickable {
                    val matisse = Matisse(
                        1,
                        mediaFilter = DefaultMediaFilter(MimeType.ofImage()),
                        imageEngine = CoilImageEngine(),
                        captureStrategy = NothingCaptureStrategy
                    )
                    // On API 33 (TIRAMISU) and above, image access uses READ_MEDIA_IMAGES; older
                    // versions ask for READ_EXTERNAL_STORAGE.
                    val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        Manifest.permission.READ_MEDIA_IMAGES
                    } else {
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    }
                    // The click does not open the picker directly; the launch sits in the lambda
                    // handed to PermissionDialog.
                    PermissionDialog(
                        context = context,
                        permissionList = mutableListOf(permission),
                        title = "读取外部存储",
                        text = "该权限将用于缓存数据、下载图片、分享图片、替换图片查看效果等场景"
                    ) {
                        mediaPickerLauncher.launch(input = matisse)
                    }.showPopupWindow()
                }
        )

        TopImageText(
            id = R.drawable.ic_crop_image,
            desc = "裁剪",
            TextStyle(),
            5.dp,
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight()
                .layoutId("tvCrop")
                .clickable {
                    // Crop and rotate share one intent object, so each click sets all three flags;
                    // otherwise a flag left by the other button would carry over.
                    intent.putExtra("com.garredor.article.UcropToolbarTitleText", "裁剪")
                    intent.putExtra("com.garredor.article.needCrop", true)
                    intent.putExtra("com.garredor.article.needRotate", false)
                    intent.putExtra("com.garredor.article.needScale", false)
                    launcher.launch(intent)
                }
        )

        TopImageText(
            id = R.drawable.ic_rotate_image,
            desc = "旋转",
            TextStyle(),
            5.dp,
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight()
                .layoutId("tvRotate")
                .clickable {
                    intent.putExtra("com.garredor.article.UcropToolbarTitleText", "旋转")
                    intent.putExtra("com.garredor.article.needCrop", false)
                    intent.putExtra("com.garredor.article.needRotate", true)
                    intent.putExtra("com.garredor.article.needScale", false)
                    launcher.launch(intent)
                }
        )

        TopImageText(
            id = R.drawable.ic_flip_image,
            desc = "翻转",
            TextStyle(
                color = color_ff3a3a3c,
                fontSize = 11.sp,
                fontWeight = FontWeight.Medium
            ),
            5.dp,
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight()
                .layoutId("tvFlip")
                .clickable {
                    // Toggles between 1 and -1, so two taps return to the original orientation.
                    // For example, 1 becomes -1 on the first tap and 1 on the second.
                    scaleX = if (scaleX == -1F) {
                        1F
                    } else {
                        -1F
                    }
                    // scaleY is never changed in this function, so the listener always receives 1
                    // for it.
                    scaleListener(scaleX, scaleY)
                }
        )

        Image(
            painter = painterResource(id = R.drawable.ic_close_black),
            contentDescription = null,
            modifier = Modifier
                .layoutId("ivClose")
                .size(20.dp)
                .clickable {
                    onCancelListener.invoke()
                },
            contentScale = ContentScale.Inside
        )

        Image(
            painter = painterResource(id = R.drawable.ic_sure_black),
            contentDescription = null,
            modifier = Modifier
                .layoutId("ivSure")
                .size(20.dp)
                .clickable {
                    onSureListener.invoke()
                },
            contentScale = ContentScale.Fit
        )

    }
}

/**
 * Holds the constraints apart from the content; each reference is tied to a child only by its
 * layoutId string, so a typo on either side leaves that child unconstrained.
 */
private fun decoupledConstraints() = ConstraintSet {

    val viewEdit = createRefFor("viewEdit")
    val ivClose = createRefFor("ivClose")
    val ivSure = createRefFor("ivSure")
    val tvChangeImage = createRefFor("tvChangeImage")
    val tvCrop = createRefFor("tvCrop")
    val tvRotate = createRefFor("tvRotate")
    val tvFlip = createRefFor("tvFlip")


    /**
     *
     * `|--tvChangeImage--|--tvCrop--|--tvRotate--|--tvFlip--|`
     */
    createHorizontalChain(
        tvChangeImage,
        tvCrop,
        tvRotate,
        tvFlip,
        chainStyle = ChainStyle.Spread
    )

    // Pins the panel to the parent's bottom, so the rest of the layout hangs off the panel's
    // position.
    constrain(viewEdit) {
        bottom.linkTo(parent.bottom)
    }

    // Close sits 12dp below the panel's top and 18dp in from the start, mirroring ivSure on the
    // end side.
    constrain(ivClose) {
        top.linkTo(viewEdit.top, margin = 12.dp)
        start.linkTo(parent.start, margin = 18.dp)
    }

    // Confirm uses the same 12dp top margin as ivClose and 18dp in from the end.
    constrain(ivSure) {
        top.linkTo(viewEdit.top, margin = 12.dp)
        end.linkTo(parent.end, margin = 18.dp)
    }

    // Each of the four action buttons is set 30dp above the panel's bottom; their horizontal
    // spacing comes only from the spread chain above.
    constrain(tvChangeImage) {
        bottom.linkTo(viewEdit.bottom, margin = 30.dp)
    }

    constrain(tvCrop) {
        bottom.linkTo(viewEdit.bottom, margin = 30.dp)
    }

    constrain(tvRotate) {
        bottom.linkTo(viewEdit.bottom, margin = 30.dp)
    }

    constrain(tvFlip) {
        bottom.linkTo(viewEdit.bottom, margin = 30.dp)
    }

}


@Composable
@Preview
private fun ShowTemplateEditBottomView() {
    // The preview passes a null resource, so selectedUri starts null, along with no-op callbacks.
    TemplateEditBottomView(null, {}, { _, _ -> }, {}, {})
}
