/*
 * Lays out a comma-separated string of image URLs as a grid of rows with up to three Coil-loaded
 * images each, and sends every tap through itemClick. The row count comes from the URL count. Each
 * row reads indices row*3, row*3+1 and row*3+2, and draws the second and third cells only when
 * those indices exist. itemClick checks the needPay flag against CacheManager's isVip result. It
 * then either calls onClick directly or shows a purchase dialog first, and in both cases passes
 * the full URL list plus the tapped index.
 */
package com.garredor.article.compose

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import coil.compose.AsyncImage
import com.garredor.article.ui.theme.color_white
import com.garredor.article.util.CacheManager
import com.garredor.article.util.VipDialogUtil
import com.garredor.article.util.showShort
import kotlin.math.max

@Composable
fun NineImageCompose(
    url: String,
    needPay: Boolean = true,
    onClick: ((data: List<String>, position: Int) -> Unit)? = null
) {
    // Returning early draws nothing at all, so a blank string produces no white block and no image
    // cell.
    if (url.isEmpty()) {
        return
    }

    val context = LocalContext.current

    val imageUrls = url.split(",")
    // With three cells per row, 4 URLs give (4 + 2) / 3 = 2 rows: row 0 shows indices 0 to 2 and
    // row 1 shows only index 3.
    val cellCount = 3
    // Round up so a partly filled last row is still shown
    val rows = max(1, (imageUrls.size + cellCount - 1) / cellCount)

    ConstraintLayout{
        val (columnRef, spareRef) = createRefs()

        Column(
            modifier = Modifier
                .background(color_white)
                .constrainAs(columnRef) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    // fillToConstraints stretches the column across the parent's full width, which
                    // the weighted cells below then divide among themselves.
                    width = Dimension.fillToConstraints
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            repeat(rows) { row ->
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The first cell needs no bounds check, because row is below rows and so row *
                    // 3 is always a valid index.
                    val position1 = row * cellCount
                    // A lone image keeps its own height at full width instead of being cropped
                    // into a square. Any grid with two or more images uses square cells.
                    val imageWidthModifier = if (imageUrls.size == 1) {
                        Modifier.weight(1f).wrapContentHeight()
                    } else {
                        Modifier.weight(1f).aspectRatio(1f)
                    }
                    AsyncImage(
                        model = imageUrls[position1],
                        contentDescription = null,
                        modifier = imageWidthModifier.clickable {
                            itemClick(context, needPay, onClick, imageUrls, position1)
                        },
                        contentScale = ContentScale.FillWidth
                    )
                    Spacer(modifier = Modifier.width(2.dp))
                    val position2 = row * cellCount + 1
                    // When a row has fewer than three URLs, the cells that are present share that
                    // row's width by weight. They therefore come out wider, and being square also
                    // taller, than cells in full rows.
                    if (position2 in imageUrls.indices) {
                        AsyncImage(
                            model = imageUrls[position2],
                            contentDescription = null,
                            modifier = Modifier
                                .weight(1f)
                                .aspectRatio(1f)
                                .clickable {
                                    itemClick(context, needPay, onClick, imageUrls, position2)
                                },
                            contentScale = ContentScale.FillWidth
                        )
                        Spacer(modifier = Modifier.width(2.dp))
                    }
                    val position3 = row * cellCount + 2
                    if (position3 in imageUrls.indices) {
                        AsyncImage(
                            model = imageUrls[position3],
                            contentDescription = null,
                            modifier = Modifier
                                .weight(1f)
                                .aspectRatio(1f)
                                .clickable {
                                    itemClick(context, needPay, onClick, imageUrls, position3)
                                },
                            contentScale = ContentScale.FillWidth
                        )
                    }
                }
                Spacer(modifier = Modifier.height(2.dp))
            }
        }
    }
}

/**
 * Returns true when the tap was held back for the paid check and false when onItemClick ran at
 * once. When context is not an Activity no dialog can be shown, so the tap is dropped but the
 * function still returns true.
 */
private fun itemClick(context: Context, needVip: Boolean, onItemClick: ((data: List<String>, position: Int) -> Unit)?, imageUrls: List<String>, position: Int): Boolean {
    if (needVip && !CacheManager.get().isVip()) {
        if (context is Activity) {
            // The item callback runs only after the dialog reports success; a failure shows a
            // short message instead.
            VipDialogUtil.showBuyVipDialog(context) { isSuccess ->
                if (isSuccess) {
                    onItemClick?.invoke(imageUrls, position)
                } else {
                    showShort("任务失败，请稍候重试")
                }
            }
        }
        return true
    }
    onItemClick?.invoke(imageUrls, position)
    return false
}

@Preview
@Composable
fun ShowNineImageCompose() {
    // Two entries give a single row with two square cells.
    NineImageCompose("java, android", true)
}
