/*
 * Builds a look-detail screen inside a ConstraintLayoutScope: a 174.dp preview of the look at
 * currentLookPathState, a share-or-save button, an optional favorite button with its count, and a
 * four-column paged grid. The preview and the favorite button read the same state holders that are
 * passed on to each grid cell's click action. invoke must run as the content of a ConstraintLayout
 * whose scope was passed in. It resets that scope and creates all four refs before any constrainAs
 * call.
 */
package com.garredor.article.compose.share

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.paging.compose.LazyPagingItems
import coil.compose.rememberAsyncImagePainter
import com.garredor.article.R
import com.garredor.article.model.TemplateItemBean
import com.garredor.article.ui.theme.color_ff09bb07
import com.garredor.article.ui.theme.color_ff3a3a3c
import com.garredor.article.ui.theme.color_ffeb2c2c
import com.garredor.article.ui.theme.color_fff7f8fb
import com.garredor.article.util.imageLoad
import com.garredor.article.viewModel.TemplateViewModel
import com.bytedance.sdk.openadsdk.TTFeedAd
import kotlin.jvm.internal.Ref

/**
 * Everything the layout body needs is held as constructor fields, so invoke takes no arguments.
 * currentLookId is a plain Ref.IntRef box, not Compose state. Writing to it does not trigger
 * recomposition, unlike the MutableState fields.
 */
class LookDetailComposeInlinedLayout(
    private val scope: ConstraintLayoutScope,
    private val changed: Int,
    private val onHelpersChanged: () -> Unit,
    private val context: Context,
    private val channel: String,
    private val currentLookPathState: MutableState<String>,
    private val viewModel: TemplateViewModel,
    private val currentLookId: Ref.IntRef,
    private val isFavoritesState: MutableState<Boolean>,
    private val currentLookCollectNumState: MutableIntState,
    private val pagingItems: LazyPagingItems<TemplateItemBean>,
    private val ttFeedAdState: MutableState<TTFeedAd?>,
) {

    @Composable
    operator fun invoke() {
        val composer = currentComposer
        // Drops refs and constraints recorded by an earlier pass, so createRefs below hands out a
        // fresh set on every recomposition.
        scope.reset()
        // Must stay paired with endReplaceGroup below.
        composer.startReplaceGroup(763206766)
        // All four refs are created up front because the share row links to keyCollectRef before
        // the favorite row that uses it is composed.
        val refs = scope.createRefs()
        val keyImgRef = refs.component1()
        val keyTipRef = refs.component2()
        val keyCollectRef = refs.component3()
        val keyTTRef = refs.component4()

        Image(
            rememberAsyncImagePainter(
                model = currentLookPathState.value, context.imageLoad
            ),
            contentDescription = null,
            modifier = scope.constrainAs(Modifier, keyImgRef) {
                top.linkTo(parent.top)
                centerHorizontallyTo(parent)
            }.size(174.dp),
            contentScale = ContentScale.Crop
        )

        Row(
            modifier = scope.constrainAs(Modifier, keyTipRef) {
                top.linkTo(keyImgRef.bottom, 12.dp)
                start.linkTo(keyImgRef.start)
                // This and the start link on the favorite row tie the two buttons to each other
                // horizontally.
                end.linkTo(keyCollectRef.start)
            }.background(color_fff7f8fb, RoundedCornerShape(10.dp)).width(145.dp)
                .height(40.dp)
                .clickable(onClick = LookDetailShareAction(channel, context, currentLookPathState)),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is left out for the one channel value checked here. The label below
            // switches between save and share text under the same condition.
            if (channel != "vivo"){
                Image(
                    painterResource(R.drawable.ic_login_wechat),
                    contentDescription = null,
                    modifier = Modifier.width(22.dp).height(17.5f.dp),
                    colorFilter = ColorFilter.tint(color_ff09bb07)
                )
            }
            Text(
                if (channel == "vivo") "保存到相册" else "分享到微信",
                Modifier.padding(start = 5.dp),
                color_ff3a3a3c,
                fontSize = 13.sp
            )
        }

        // For that same channel the favorite button is not composed at all, so keyCollectRef gets
        // no constraints of its own.
        if (channel != "vivo") {
            Row(
                modifier = scope.constrainAs(Modifier, keyCollectRef) {
                    top.linkTo(keyImgRef.bottom, 12.dp)
                    start.linkTo(keyTipRef.end, 5.dp)
                }.background(color_fff7f8fb, RoundedCornerShape(10.dp)).width(85.dp).height(40.dp)
                    .clickable {
                        // currentLookId.element is read when the click happens, not when the
                        // lambda is built. The call therefore uses whichever look id was last
                        // stored in the box.
                        viewModel.setFavoriteOrUse(currentLookId.element, true, false)
                    },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon and the count colour both follow isFavoritesState, so they always
                // switch together.
                Image(
                    painterResource(
                        if (isFavoritesState.value) R.drawable.ic_collected else R.drawable.ic_not_collect
                    ), contentDescription = null, modifier = Modifier.width(16.dp).height(14.dp)
                )
                Text(
                    currentLookCollectNumState.intValue.toString(),
                    Modifier.padding(start = 7.dp),
                    if (isFavoritesState.value) color_ffeb2c2c else color_ff3a3a3c,
                    fontSize = 10.sp
                )
            }
        }

        // Four fixed columns with 15.dp content padding and 5.dp spacing give each cell a width of
        // (width − 30 − 15) / 4. For example, 360.dp gives 78.75.dp.
        LazyVerticalGrid(
            columns = GridCells.Fixed(4),
            modifier = scope.constrainAs(Modifier, keyTTRef) {
                top.linkTo(keyImgRef.bottom, 15.dp)
                start.linkTo(keyImgRef.start)
            }.fillMaxWidth(),
            contentPadding = PaddingValues(15.dp),
            verticalArrangement = Arrangement.spacedBy(5.dp),
            horizontalArrangement = Arrangement.spacedBy(5.dp),
        ) {
            // The grid's items come from the extension below, which receives the same state
            // holders this layout reads.
            lookDetailGridItems(
                pagingItems,
                ttFeedAdState,
                context,
                currentLookId,
                currentLookPathState,
                currentLookCollectNumState,
                isFavoritesState,
            )
        }
        // Closes the replace group opened before createRefs.
        composer.endReplaceGroup()
    }
}

// The decompiled form of ConstraintLayoutScope's Modifier.constrainAs member extension.
private fun ConstraintLayoutScope.constrainAs(modifier: Modifier, ref: ConstrainedLayoutReference, block: ConstrainScope.() -> Unit) =
    with(this) { modifier.constrainAs(ref, block) }

// 表情包网格：广告占满一行，其后每格一张表情，点击选中
fun LazyGridScope.lookDetailGridItems(
    pagingItems: LazyPagingItems<TemplateItemBean>,
    ttFeedAdState: MutableState<TTFeedAd?>,
    context: Context,
    currentLookId: Ref.IntRef,
    currentLookPathState: MutableState<String>,
    currentLookCollectNumState: MutableIntState,
    isFavoritesState: MutableState<Boolean>,
) {
    // This item is emitted once, ahead of the paged items. The paged item at index 0 is therefore
    // the grid's second item.
    item(span = GridSpanOfFour) {
        with(AdGridItemContent(ttFeedAdState)) { Content() }
    }
    // One cell is made for each item currently counted by pagingItems. aspectRatio(1f) makes each
    // cell's height equal its column width.
    items(pagingItems.itemCount) { index ->
        ConstraintLayout(
            Modifier.aspectRatio(1f).clickable(
                onClick = LookClickAction(
                    pagingItems, index, context, currentLookId, currentLookPathState, currentLookCollectNumState, isFavoritesState
                )
            )
        ) {
            // The cell's ConstraintLayout scope, an empty callback, the paging items and this
            // index are passed in. The returned object is then invoked immediately.
            ConstraintItemContent(this, {}, pagingItems, index, context)()
        }
    }
}
