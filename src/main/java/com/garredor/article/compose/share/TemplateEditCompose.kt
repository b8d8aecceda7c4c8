/*
 * Lets the user place a photo behind a template image and save the result as a picture. The chosen
 * photo's uri, a horizontal scale factor and whether the bottom option panel is visible are all
 * state inside TemplateEditCompose. TemplateEditBottomView's callbacks write that state. The
 * ConstraintLayout inside ComposeCapture reads it and draws the photo sized to the template's
 * bounds, with the template drawn over it. Pressing the action text asks the capture controller to
 * capture, whose bitmap goes to onCaptured; the same handler then shows a toast and calls
 * onFinish.
 */
package com.garredor.article.compose.share

import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import coil.compose.AsyncImage
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.garredor.article.common.BaseScreen
import com.garredor.article.common.ComposeCapture
import com.garredor.article.common.capture
import com.garredor.article.common.rememberCaptureController
import com.garredor.article.model.TemplateItemBean
import com.garredor.article.ui.theme.color_b66731
import com.garredor.article.ui.theme.color_black
import com.garredor.article.ui.theme.color_fff6f6f6
import com.garredor.article.ui.theme.color_white
import com.garredor.article.util.showShort
import com.belrelia.net.ext.getGalleryDir
import github.leavesczy.matisse.MediaResource
import java.io.File

/**
 * Screen composable: bean supplies templatePath and resource supplies the starting photo. When
 * templatePath is null or empty, an error text takes the photo's place and the action text passed
 * to BaseScreen is empty.
 */
@Composable
fun TemplateEditCompose(
    bean: TemplateItemBean?,
    resource: MediaResource?,
    onFinish: () -> Unit
) {
    val context = LocalContext.current
    val captureController = rememberCaptureController()
    // rememberSaveable keeps the picked uri when the screen is recreated, for example on rotation,
    // while scaleX and showOption are plain remember and go back to 1.0 and true.
    var selectImageUri by rememberSaveable { mutableStateOf(resource?.uri) }
    // Only the x axis uses this value, through .scale(scaleX, 1.0f): -1 mirrors the photo left to
    // right, and 1 leaves it unchanged.
    var scaleX by remember { mutableFloatStateOf(1.0f) }
    var showElement by remember {
        mutableStateOf(false)
    }
    var showOption by remember {
        mutableStateOf(true)
    }
    // Set to the save label only when a template path exists; otherwise BaseScreen receives "" as
    // its action text.
    var actionBtn = if (bean?.templatePath.isNullOrEmpty()) "" else "保存"
    BaseScreen(
        content = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color_fff6f6f6),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Only the content lambda is wrapped for capture; the Spacer and bottom panel
                // further down sit outside this wrapper in the Column.
                ComposeCapture(
                    captureController = captureController,
                    modifier = Modifier.heightIn(),
                    // The captured bitmap is saved to the album: the gallery folder downloads use,
                    // as MediaStore refuses save2Album's "image/*" type from Android 11 on.
                    onCaptured = { bitmap ->
                        val file = File(getGalleryDir(context), "template_${System.currentTimeMillis()}.png")
                        ImageUtils.save(bitmap, file, Bitmap.CompressFormat.PNG)
                        FileUtils.notifySystemToScan(file)
                    },
                    content = {
                        ConstraintLayout(
                            modifier = Modifier
                        ) {
                            // tvError is used only by the error branch and container only by the
                            // photo branch, so one of the two refs always stays unattached.
                            val (container, ivTemplate, tvError) = createRefs()
                            // The photo is composed only when a template exists to frame it.
                            if (!bean?.templatePath.isNullOrEmpty()) {
                                AsyncImage(
                                    model = selectImageUri,
                                    contentDescription = "", modifier = Modifier
                                        .constrainAs(container) {
                                            // fillToConstraints, with all four edges linked to
                                            // ivTemplate, gives the photo exactly the template's
                                            // box; ContentScale.Crop then fills that box and cuts
                                            // off whatever overflows.
                                            height = Dimension.fillToConstraints
                                            width = Dimension.fillToConstraints
                                            bottom.linkTo(ivTemplate.bottom)
                                            top.linkTo(ivTemplate.top)
                                            start.linkTo(ivTemplate.start)
                                            end.linkTo(ivTemplate.end)
                                        }
                                        .scale(scaleX, 1.0f)
                                        .clickable {
                                            // Tapping the photo brings the bottom panel back after
                                            // either hide callback has closed it.
                                            showOption = true
                                        },
                                    contentScale = ContentScale.Crop
                                )
                            } else {
                                // Centred in the parent in place of the photo; the template
                                // AsyncImage below is still composed, with bean?.templatePath as
                                // its model.
                                Text(
                                    text = "图片错误，请联系客服",
                                    modifier = Modifier
                                        .constrainAs(tvError) {
                                            top.linkTo(parent.top)
                                            bottom.linkTo(parent.bottom)
                                            start.linkTo(parent.start)
                                            end.linkTo(parent.end)
                                        },
                                    color = color_black,
                                    fontSize = 14.sp
                                )
                            }
                            // Composed after the photo, so it draws on top of it. fillMaxWidth
                            // with Fit takes the box height from the template's aspect ratio, and
                            // the photo copies that height: a 1080x1920 template on a 360dp-wide
                            // layout gives a 640dp-high box.
                            AsyncImage(
                                model = bean?.templatePath, contentDescription = null,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .constrainAs(ivTemplate) {},
                                contentScale = ContentScale.Fit
                            )
                        }
                    })
                // weight(1f) takes all the leftover height, pushing the option panel to the bottom
                // of the Column.
                Spacer(modifier = Modifier.weight(1f))
                if (showOption) {
                    // Callbacks in order: a picked uri (ignored when null), a scale value (the
                    // second argument is unused), then two that hide the panel, the first of which
                    // also restores the starting photo.
                    TemplateEditBottomView(resource, { uri ->
                        if (uri != null) {
                            selectImageUri = uri
                        }
                    }, { it, _ ->
                        scaleX = it
                    }, {
                        showOption = false
                        // Going back to resource?.uri drops any photo picked in the panel; scaleX
                        // is left as it was.
                        selectImageUri = resource?.uri
                    }, {
                        showOption = false
                    },
                    )
                }
            }
        },
        actionStr = actionBtn,
        actionStyle = TextStyle(color = color_white, fontSize = 12.sp, fontWeight = FontWeight.Medium),
        actionModifier = Modifier
            .background(color_b66731, RoundedCornerShape(4.dp))
            .padding(horizontal = 7.dp, vertical = 2.dp),
        onClick = {
            captureController.capture()
            "保存成功".showShort()
            onFinish()
        }
    ) {
        // BaseScreen's trailing callback also just calls onFinish.
        onFinish()
    }
}

/**
 * Preview built with a default-constructed bean, no photo and an onFinish that does nothing.
 */
@Preview
@Composable
fun ShowTemplateEditCompose() {
    TemplateEditCompose(TemplateItemBean(), null) {

    }
}
