/*
 * Shows one puzzle: its text with a copy icon, a count line, a three-column grid of numbered
 * thumbnails, and a button that saves every image. Every part reads the nullable item, and a
 * missing item or field falls back to empty text, no images and an id of 0. Saving passes the
 * full-size URLs to downloadSingleImg and makes the report call from that helper's callback.
 */
package com.garredor.article.compose.puzzle

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import coil.compose.AsyncImage
import com.blankj.utilcode.util.ClipboardUtils
import com.garredor.article.R
import com.garredor.article.common.BaseScreen
import com.garredor.article.model.PuzzleItemBean
import com.garredor.article.ui.theme.color_black
import com.garredor.article.ui.theme.color_white
import com.garredor.article.util.downloadSingleImg
import com.garredor.article.util.showShort
import com.garredor.article.viewModel.TemplateViewModel
import com.google.accompanist.drawablepainter.rememberDrawablePainter

/**
 * 拼图详情：文案（可复制）与按顺序编号的拼图图片，保存时把全部图片存入相册并上报保存次数
 */
@Composable
fun PuzzleDetailCompose(item: PuzzleItemBean?, onFinish: () -> Unit) {
    // The context is used to load the badge and button drawables and is passed to the save helper.
    val context = LocalContext.current
    // remember keeps one TemplateViewModel only while this composable stays in composition; no
    // ViewModelStore holds it, so it does not outlive the screen.
    val viewModel = remember { TemplateViewModel() }
    // Falls back to an empty list when item or its imageList is null. That gives a count of 0, no
    // grid rows and an empty save list.
    val images = item?.imageList ?: listOf()
    // The title is the item's typeName, or empty when it is absent; the back action just forwards
    // to onFinish.
    BaseScreen(content = {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color_white)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 18.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Top alignment keeps the copy icon level with the first line when the text wraps.
            Row(verticalAlignment = Alignment.Top) {
                // weight(1f) gives the text all the width left after the icon's 10dp padding and
                // 20dp size.
                Text(
                    text = item?.content ?: "",
                    modifier = Modifier.weight(1f),
                    color = color_black,
                    fontSize = 14.sp,
                    lineHeight = 17.sp
                )
                // The click is on the icon itself, so only its 20dp square reacts.
                Image(
                    painter = painterResource(id = R.drawable.ic_copy),
                    contentDescription = "copy",
                    modifier = Modifier
                        .padding(start = 10.dp)
                        .size(20.dp)
                        .clickable {
                            // item?.content is also null when item itself is null, so both cases
                            // get the no-text message.
                            if (item?.content.isNullOrEmpty()) {
                                showShort("没有可复制的文案")
                            } else {
                                // This branch runs only when content is non-empty.
                                ClipboardUtils.copyText(item?.content)
                                showShort("已复制到剪切板")
                            }
                        }
                )
            }
            // The select_num string is formatted with the number of images.
            Text(
                text = stringResource(R.string.select_num, images.size),
                modifier = Modifier.padding(top = 15.dp, bottom = 9.dp),
                color = color_black,
                fontSize = 12.sp
            )
            // Three pictures a row, each numbered in the order it is to be posted.
            images.chunked(3).forEachIndexed { row, rowImages ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 3.dp),
                    horizontalArrangement = Arrangement.spacedBy(3.dp)
                ) {
                    // column runs from 0 to 2 within a chunk. With 7 images the chunks hold 3, 3
                    // and 1, so the last row gets one picture followed by two spacers.
                    rowImages.forEachIndexed { column, image ->
                        Box(modifier = Modifier
                            .weight(1f)
                            .aspectRatio(1f)) {
                            // The grid loads thumbnail URLs, while saving uses httpsUrl.
                            AsyncImage(
                                model = image.thumbnail,
                                contentDescription = "puzzleImg",
                                modifier = Modifier.fillMaxSize(),
                                contentScale = ContentScale.Crop
                            )
                            Box(
                                modifier = Modifier
                                    .padding(4.dp)
                                    .size(18.dp)
                                    .align(Alignment.TopStart),
                                contentAlignment = Alignment.Center
                            ) {
                                // The badge background is drawn first, so the number Text drawn
                                // after it sits on top.
                                Image(
                                    painter = rememberDrawablePainter(ContextCompat.getDrawable(context, R.drawable.edit_pic_num_bg)),
                                    contentDescription = null,
                                    modifier = Modifier.fillMaxSize()
                                )
                                // Numbers run on across rows: row 1, column 2 gives 1*3+2+1 = 6.
                                Text(text = "${row * 3 + column + 1}", color = color_white, fontSize = 10.sp)
                            }
                        }
                    }
                    // Keeps a short last row at the same cell width.
                    repeat(3 - rowImages.size) { Spacer(modifier = Modifier.weight(1f)) }
                }
            }
            // The whole 44dp-high strip is the click target for saving.
            Box(
                modifier = Modifier
                    .padding(top = 30.dp, bottom = 30.dp)
                    .fillMaxWidth()
                    .height(44.dp)
                    .clickable {
                        // A null httpsUrl becomes an empty string, so the list keeps exactly one
                        // entry per image, in grid order.
                        val list = images.map { it.httpsUrl ?: "" }
                        downloadSingleImg(list, context) {
                            // Reports against the item's id, or 0 when item is null; the flag
                            // pattern is passed exactly as written.
                            viewModel.setPuzzleOptionMNum(item?.id ?: 0, false, false, true, false)
                        }
                    },
                contentAlignment = Alignment.Center
            ) {
                // FillBounds stretches the background to the strip's full width and its 44dp
                // height.
                Image(
                    painter = rememberDrawablePainter(ContextCompat.getDrawable(context, R.drawable.bg_puzzle_save)),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillBounds
                )
                // The label is drawn after the background image, so it shows on top of it.
                Text(text = "保存到相册", color = color_white, fontSize = 14.sp, fontWeight = FontWeight.Medium)
            }
        }
    }, title = item?.typeName ?: "", onBackClick = {
        onFinish()
    })
}
